/*
 * Drives a WeChat payment for one activity. initWeChat must run first so handlePrepayId has an API
 * object, the setters fill in values that are read later, and a request method starts PrepayTask.
 * The task picks the backend call from its inputs and, on success, saves the pay context before
 * forwarding the prepay id to WeChat.
 */
package com.solveria.android.Utils.WeChatPay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.GetWxPayOutput;
import com.solveria.android.bean.request.GetWxPrepayInput;
import com.solveria.android.bean.request.MultiOrderPayInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

/**
 * 微信支付: asks the backend for a prepay order, keeps the pay context in the "info" preferences
 * ("from", "orderID", "url") for WXPayEntryActivity, and sends the pay request to WeChat.
 */
public class WeChatPayHelper {
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private final Activity activity;
    private IWXAPI api;
    /**
     * Copied into single-order requests when requestPrepay builds them, so changing it afterwards
     * does not affect a task already started.
     */
    private int buChaJiaFlag;
    /**
     * Read only when a task succeeds, so a value set after the request but before the reply is the
     * one that gets saved.
     */
    private String returnUrl;

    public WeChatPayHelper(Activity activity) {
        this.activity = activity;
    }

    public void initWeChat() {
        // Without this call, api stays null and handlePrepayId would throw.
        api = WXAPIFactory.createWXAPI(activity, APP_ID);
        api.registerApp(APP_ID);
    }

    public void setBuChaJiaFlag(int flag) {
        buChaJiaFlag = flag;
    }

    public void setReturnUrl(String url) {
        returnUrl = url;
    }

    public void requestPrepay(int totalFee, float totalPrice, String orderSn, String from, int integralNum,
                              int orderId, String userCouponId, String subject) {
        GetWxPrepayInput input = new GetWxPrepayInput();
        input.setToken(MyApplication.accessToken.getToken());
        input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
        input.setOrderID(orderId);
        input.setOrderSN(orderSn);
        input.setUserCouponID(userCouponId);
        input.setIntegralNum(integralNum);
        input.setPrice(totalPrice);
        input.setTotal_fee(totalFee);
        input.setBody(subject);
        input.setTrade_type("APP");
        input.setIsBuChaJia(buChaJiaFlag);
        // Passing a null multi input makes the task use one of the single-order endpoints.
        new PrepayTask(from, orderId, input, null).execute("");
    }

    public void requestMultiPrepay(MultiOrderPayInput input, String from, String subject) {
        input.setToken(MyApplication.accessToken.getToken());
        input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
        input.setBody(subject);
        input.setTrade_type("APP");
        // orderId 0 is what gets saved as orderID for a combined payment.
        new PrepayTask(from, 0, null, input).execute("");
    }

    public void handlePrepayId(String prepayId, String from) {
        PayReq req = new PayReq();
        req.appId = APP_ID;
        req.prepayId = prepayId;
        api.sendReq(req);
    }

    class PrepayTask extends ContextTask<String, GetWxPayOutput> {
        private final String from;
        private final int orderId;
        private final GetWxPrepayInput input;
        private final MultiOrderPayInput multiInput;

        PrepayTask(String from, int orderId, GetWxPrepayInput input, MultiOrderPayInput multiInput) {
            super(activity);
            this.from = from;
            this.orderId = orderId;
            this.input = input;
            this.multiInput = multiInput;
        }

        @Override
        protected GetWxPayOutput doInBackground(String... params) throws Exception {
            AppApi api = new AppApi();
            if (multiInput != null) {
                return api.combinedWxPay(multiInput);
            }
            // A non-null multi input takes priority. Otherwise, from equal to WEB selects the mall
            // endpoint, and any other value, including null, selects the express one.
            return "WEB".equals(from) ? api.getMallWxPay(input) : api.getExpressWxPay(input);
        }

        @Override
        protected void onSuccess(GetWxPayOutput output) {
            // Status 0 is treated as failure: the server message is shown and nothing is saved or
            // sent.
            if (output.getStatus() == 0) {
                toast.show(output.getMessage());
                return;
            }
            SharedPreferences.Editor editor = activity.getSharedPreferences("info", Context.MODE_PRIVATE).edit();
            editor.putString("from", from);
            editor.putInt("orderID", orderId);
            editor.putString("url", returnUrl);
            // commit writes synchronously, so the values are on disk before WeChat is launched.
            editor.commit();
            handlePrepayId(output.getData().getPrepay_id(), from);
        }
    }
}
