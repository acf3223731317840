/*
 * Handles payment outcomes posted to it. For what 1, obj is the raw result string, parsed by
 * PayResult, and the status decides success, pending or failure. For what 2, obj is shown in a
 * toast. Other what values are ignored.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solveria.android.bean.alipay.PayResult;

class PayResultHandler extends Handler {
    final PayActivity activity;

    PayResultHandler(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // For what 1, obj must be a String or this cast throws.
                String resultStatus = new PayResult((String) message.obj).getResultStatus();
                Log.e("xm", resultStatus);
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Status "9000" is success, and both branches set result code 8. Web callers
                    // only finish. Other callers also open PaySuccess with the amount, source and
                    // order id. from must not be null here.
                    if (activity.from.equals("WEB")) {
                        activity.setResult(8);
                        activity.finish();
                    } else {
                        activity.setResult(8);
                        Intent intent = new Intent(activity, PaySuccess.class);
                        intent.putExtra("count", activity.payableMoney);
                        intent.putExtra("from", activity.from);
                        intent.putExtra("orderID", activity.orderId);
                        activity.startActivityForResult(intent, 1);
                        // Finishing right after startActivityForResult means PaySuccess's result
                        // is never delivered back to this activity.
                        activity.finish();
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(activity, "支付结果确认中", 0).show();
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    Toast.makeText(activity, "支付失败，请重试！", 0).show();
                } else {
                    Log.i("zmf", "resultStatus:" + resultStatus);
                    Toast.makeText(activity, "支付失败", 0).show();
                }
                break;
            case 2:
                Toast.makeText(activity, "检查结果为：" + message.obj, 0).show();
                break;
        }
    }
}
