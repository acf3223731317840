/*
 * Raises the points used by one while they are under maxIntegral and one more would not exceed
 * totalPrice minus couponMoney, then refreshes the amounts.
 */
package com.solveria.android.activities;

import android.view.View;

import com.solveria.android.MyView.MessageDialog;

class QuantityPlusListener implements View.OnClickListener {
    final PayActivity activity;

    QuantityPlusListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.usedIntegral < activity.maxIntegral && !(activity.usedIntegral + 1 > activity.totalPrice - activity.couponMoney)) {
            activity.usedIntegral++;
            activity.refreshAmounts();
        } else if (activity.usedIntegral + 1 > activity.totalPrice - activity.couponMoney) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setMessage("亲，马币只能抵扣1元的整数倍哦~~");
            dialog.show();
        }
    }
}
