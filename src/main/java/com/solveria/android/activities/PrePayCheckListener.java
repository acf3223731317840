package com.solveria.android.activities;

import android.widget.CompoundButton;

/**
 * Mirror of PayTypeCheckListener: checking Alipay clears WeChat.
 */
class PrePayCheckListener implements CompoundButton.OnCheckedChangeListener {
    final PrePayActivity activity;

    PrePayCheckListener(PrePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (activity.checkPay1.isChecked()) {
            activity.checkPay2.setChecked(false);
        }
    }
}
