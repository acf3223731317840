// Stand-in for the Alipay SDK (billing): every payment answers UNPAID (resultStatus 6001) unless a test set the next one paid.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    private static volatile boolean nextPaid;

    /** Test only: the next pay() call answers 9000 (paid); later ones are unpaid again. */
    public static void setNextPaid(boolean paid) {
        nextPaid = paid;
    }

    public PayTask(Activity activity) {
    }

    /** Returns the result string: resultStatus={...};memo={...};result={...}. */
    public String pay(String orderInfo, boolean showLoading) {
        boolean paid = nextPaid;
        nextPaid = false;
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }
}
