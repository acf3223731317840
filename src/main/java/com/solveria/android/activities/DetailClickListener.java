/*
 * Opens the PayMbDetail screen from the wallet screen, telling it through the TYPE extra to use
 * PayMbDetail.TYPE_MONEY. No result is awaited.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.view.View;

class DetailClickListener implements View.OnClickListener {
    final MyMoneyActivity activity;

    DetailClickListener(MyMoneyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, PayMbDetail.class);
        intent.putExtra("TYPE", PayMbDetail.TYPE_MONEY);
        activity.startActivity(intent);
    }
}
