/*
 * Check-change handler for PrePayActivity; it reads checkPay2 and writes checkPay1 directly on the
 * activity, so both fields must be assigned before any check change fires.
 */
package com.solveria.android.activities;

import android.widget.CompoundButton;

class WechatCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PrePayActivity activity;

    WechatCheckListener(PrePayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Whichever button fired, checkPay1 is cleared only when checkPay2 is checked. The reverse
        // is not done here.
        if (activity.checkPay2.isChecked()) {
            activity.checkPay1.setChecked(false);
        }
    }
}
