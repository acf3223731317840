/*
 * Turns messages posted to the pay screen into UI. For what 1, msg.obj holds a raw result string
 * that PayResult parses. For what 2, a check result is only shown as a toast. A successful payment
 * closes PrePayActivity with result code 1; every other status keeps the screen open for another
 * try.
 */
package com.solveria.android.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.solveria.android.bean.alipay.PayResult;

class PrePayResultHandler extends Handler {

    final PrePayActivity activity;

    PrePayResultHandler(PrePayActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be a String; any other type throws ClassCastException here.
                PayResult payResult = new PayResult((String) msg.obj);
                String resultInfo = payResult.getResult();// 同步返回需要验证的信息

                String resultStatus = payResult.getResultStatus();
                Log.d("xm", resultStatus);
                // 判断resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Result code 1 is the only success signal the caller receives; no data intent
                    // is attached.
                    activity.setResult(1);
                    activity.finish();
                } else {
                    // 判断resultStatus 为非"9000"则代表可能支付失败
                    // "8000"代表支付结果还在等待确认
                    if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    }
                    else if (TextUtils.equals(resultStatus, "6001")) {
                        Toast.makeText(activity, "支付失败，请重试！", Toast.LENGTH_SHORT).show();
                    }
                    else {
                        // 其他值判断为支付失败
                        Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();

                    }
                }
                break;
            case 2:

                Toast.makeText(activity, "检查结果为：" + msg.obj,
                        Toast.LENGTH_SHORT).show();

                break;
            default:
                break;
        }
    };
}
