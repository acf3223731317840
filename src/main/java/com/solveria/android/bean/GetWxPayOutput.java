/*
 * Wraps a response whose data holds one prepay_id string. WalletPayForWechatOutput reuses this
 * shape by inheritance.
 */
package com.solveria.android.bean;

public class GetWxPayOutput extends BaseOutput {

    private WxPay data;

    public WxPay getData() {
        return data;
    }

    public class WxPay {

        private String prepay_id;

        public String getPrepay_id() {
            return prepay_id;
        }
    }
}
