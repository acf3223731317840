/*
 * Registers an order's price and payment amount with the server in the background. When the server
 * answers with status 1, it builds an Alipay order string and starts payment through AlipayHelper.
 */
package com.solveria.android.task;

import android.app.Activity;
import android.view.View;

import com.solveria.android.Utils.alipay.AlipayHelper;
import com.solveria.android.activities.WebViewActivity;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.request.SavePriceInput;
import com.solveria.android.view.MyApplication;

/**
 * 后台任务之 支付宝
 */
public class AlipayTask extends ContextTask<String, BaseOutput> {

    private View view;

    private String price;

    private String paymentMoney;

    private String orderSN;

    private String orderId;

    private String extraInfo;

    /**
     * Kept as an Activity because launchAlipay casts it to WebViewActivity to reach its handler.
     */
    private Activity activity;

    public AlipayTask(Activity context, View view, String price, String paymentMoney, String orderSN, String orderId,
                      String extraInfo) {
        super(context);
        this.paymentMoney = paymentMoney;
        this.price = price;
        this.activity = context;
        this.view = view;
        this.orderId = orderId;
        this.orderSN = orderSN;
        this.extraInfo = extraInfo;
    }

    @Override
    protected boolean shouldExecute() {
        return super.shouldExecute();
    }

    @Override
    protected BaseOutput doInBackground(String... strings) throws Exception {
        AppApi api = new AppApi();
        SavePriceInput input = new SavePriceInput();
        // orderId and paymentMoney are parsed here, so non-numeric text throws
        // NumberFormatException. ContextTask then prints it and calls onFailure without a toast.
        input.setOrderID(Integer.parseInt(orderId));
        input.setPrice(price);
        input.setToken(MyApplication.accessToken.getToken());
        input.setOrderSN(orderSN);
        input.setPaymentMoney(Float.parseFloat(paymentMoney));
        input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
        return api.prepareMallAlipay(input);
    }

    @Override
    protected void onSuccess(BaseOutput result) {
        // Status 0 and any status other than 1 end silently; only 1 goes on to payment.
        if (result.getStatus() == 0) {
        } else {
            if (result.getStatus() == 1) {
                launchAlipay();
            }
        }
    }

    /**
     * 调用支付宝
     */
    private void launchAlipay() {
        // The cast throws ClassCastException unless the task was built with a WebViewActivity,
        // whose handler is given to the helper.
        AlipayHelper alipayHelper = new AlipayHelper(activity, ((WebViewActivity) activity).handler);
        String orderInfo = alipayHelper.buildOrderInfo("示例商城", "示例商城", paymentMoney, orderSN,
                "http://api.mall.example/pay/index/mallAlipayPayResponce");
        // The amount placed in the order string is paymentMoney, not price.
        alipayHelper.pay(view, orderInfo);
    }
}
