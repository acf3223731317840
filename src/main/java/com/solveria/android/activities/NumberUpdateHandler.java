/*
 * Applies a count sent by message to the mall screen. It reads the int under "num5", using 0 when
 * absent, stores it in mbNum and shows it in mbNumText.
 */
package com.solveria.android.activities;

import android.os.Handler;
import android.os.Message;

class NumberUpdateHandler extends Handler {
    final MallActivity activity;

    NumberUpdateHandler(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        int num = message.getData().getInt("num5", 0);
        activity.mbNum = num;
        activity.mbNumText.setText(String.valueOf(num));
    }
}
