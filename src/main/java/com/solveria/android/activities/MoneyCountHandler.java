/*
 * Shows an amount, sent by message, on a TextView held through a weak reference. The Float under
 * "COUNT" is formatted to two decimals, so 12.5 shows as "12.50".
 */
package com.solveria.android.activities;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;

class MoneyCountHandler extends Handler {
    final MyMoneyActivity activity;
    final WeakReference textRef;

    MoneyCountHandler(MyMoneyActivity activity, WeakReference reference) {
        this.activity = activity;
        this.textRef = reference;
    }

    @Override
    public void handleMessage(Message message) {
        TextView view = (TextView) textRef.get();
        // Once the view has been collected, the message is simply dropped. A missing COUNT reads
        // as 0 and shows "0.00".
        if (view != null) {
            Float count = message.getData().getFloat("COUNT");
            view.setText(new DecimalFormat("0.00").format(count));
        }
    }
}
