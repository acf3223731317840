/*
 * Lowers the points used for payment by one on click, only while usedIntegral is above zero, and
 * has the activity recompute the amounts shown.
 */
package com.solveria.android.activities;

import android.view.View;

class QuantityMinusListener implements View.OnClickListener {
    final PayActivity activity;

    QuantityMinusListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.usedIntegral > 0) {
            activity.usedIntegral--;
            activity.refreshAmounts();
        }
    }
}
