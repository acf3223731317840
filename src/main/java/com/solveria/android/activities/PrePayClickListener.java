/*
 * Starts payment for whichever option is checked: checkPay1 runs AlipaySnTask with the clicked
 * view, checkPay2 runs WechatPayTask, and if neither is checked a toast asks for a choice.
 */
package com.solveria.android.activities;

import android.view.View;
import android.widget.Toast;

import java.text.DecimalFormat;

class PrePayClickListener implements View.OnClickListener {

    final PrePayActivity activity;

    PrePayClickListener(PrePayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // checkPay1 is tested first, so if both boxes are checked, the first option is used.
        if (activity.checkPay1.isChecked()) {
            // Both branches create the shared moneyFormat on the activity before their task
            // starts.
            if (activity.moneyFormat == null) {
                activity.moneyFormat = new DecimalFormat("0.00");
            }
            activity.new AlipaySnTask(activity, v).execute("");

        } else if (activity.checkPay2.isChecked()){
            if (activity.moneyFormat == null) {
                activity.moneyFormat = new DecimalFormat("0.00");
            }
            activity.new WechatPayTask(activity).execute("");
        } else{
            Toast.makeText(activity, "请选择支付方式", Toast.LENGTH_SHORT).show();
        }
    }
}
