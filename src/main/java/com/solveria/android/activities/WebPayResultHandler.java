/*
 * Handles a payment result posted to WebViewActivity. For what 1, it reloads activity.payUrl in
 * the web view, parses msg.obj with PayResult, and shows a toast for every status except 9000.
 * Other message codes are ignored.
 */
package com.solveria.android.activities;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.solveria.android.bean.alipay.PayResult;

class WebPayResultHandler extends Handler{

    final WebViewActivity activity;

    WebPayResultHandler(WebViewActivity activity){
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // The page is reloaded before the status is checked, so it reloads whatever the
                // outcome, failures included.
                activity.webView.loadUrl(activity.payUrl);
                String payResultStr = (String) msg.obj;
                PayResult payResult = new PayResult(payResultStr);
                String resultInfo = payResult.getResultStatus();
                if (TextUtils.equals(resultInfo, "9000")) {
                    // 支付成功时不提示
                } else if(TextUtils.equals(resultInfo, "8000")){
                    Toast.makeText(activity, "支付结果确认中", Toast.LENGTH_SHORT).show();
                } else if (TextUtils.equals(resultInfo, "6001")) {
                    Toast.makeText(activity, "支付失败，请重试！", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
