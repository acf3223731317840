/*
 * Shows a price sent as message what 1, with a float "price" in the data bundle, in the activity's
 * countView; other message codes are ignored.
 */
package com.solveria.android.activities;

import android.os.Handler;
import android.os.Message;

import java.text.DecimalFormat;

class CalculatePriceHandler extends Handler{

    final CalculatePaidAvtivity activity;

    CalculatePriceHandler(CalculatePaidAvtivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            // The two-decimal format is cached on the activity, so 12.5 is shown as the currency
            // sign followed by "12.50".
            if (activity.decimalFormat == null) {
                activity.decimalFormat = new DecimalFormat("0.00");
            }
            float price = msg.getData().getFloat("price");
            // A price of exactly 0 shows the no-quote text instead of a zero amount.
            if (price == 0)
                activity.countView.setText("暂无报价");
            else
                activity.countView.setText("￥" + activity.decimalFormat.format(price));
        }
    }
}
