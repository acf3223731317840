/*
 * Opens PrePayActivity from the wallet screen with request code 1, so the wallet activity receives
 * its result in onActivityResult.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.view.View;

class RechargeClickListener implements View.OnClickListener {
    final MyMoneyActivity activity;

    RechargeClickListener(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PrePayActivity.class);
        activity.startActivityForResult(intent, 1);
    }
}
