/*
 * Keeps the two payment checkboxes exclusive in one direction only.
 */
package com.solveria.android.activities;

import android.widget.CompoundButton;

/**
 * Mirror of WechatCheckListener: checking Alipay clears WeChat.
 */
class AlipayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrePayActivity activity;

    AlipayCheckListener(PrePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads checkPay1 rather than isChecked. Unchecking it leaves checkPay2 as it is, so both
        // boxes can end up unchecked.
        if (activity.checkPay1.isChecked()) {
            activity.checkPay2.setChecked(false);
        }
    }
}
