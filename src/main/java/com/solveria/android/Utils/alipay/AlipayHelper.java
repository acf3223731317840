/*
 * Formats the order parameters into one string and runs the SDK pay call in a background task. The
 * result string is posted to the caller's handler.
 */
package com.solveria.android.Utils.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.solveria.android.task.BackgroundTask;

/**
 * 支付宝支付: builds the order string and hands it to the Alipay SDK off the main thread; the raw
 * result comes back to the handler as message 1.
 */
public class AlipayHelper {
    private final Activity activity;
    private final Handler handler;

    public AlipayHelper(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    public String buildOrderInfo(String subject, String body, String price, String outTradeNo, String notifyUrl) {
        // Each value is wrapped in double quotes and joined with &, without escaping. For example,
        // subject Tea and price 9.90 appear as subject="Tea" and total_fee="9.90".
        return "out_trade_no=\"" + outTradeNo + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + price + "\"&notify_url=\"" + notifyUrl
                + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
    }

    public void pay(View view, String orderInfo) {
        new BackgroundTask<String, String>() {
            @Override
            protected String doInBackground(String... params) {
                return new PayTask(activity).pay(params[0], true);
            }

            @Override
            protected void onPostExecute(String result, Exception e) {
                // The exception argument is not consulted, so the handler always gets message what
                // 1 with result as obj.
                Message message = handler.obtainMessage(1, result);
                handler.sendMessage(message);
            }
        }.execute(orderInfo);
    }
}
