/*
 * Extends PayCountZeroInput, so a field-based serializer also writes the inherited token, ids,
 * coupon, integral and price fields next to orderSN, total_fee, body and trade_type.
 */
package com.solveria.android.bean.request;

public class GetWxPrepayInput extends PayCountZeroInput {

    private String orderSN;
    /**
     * An int, unlike the inherited float price. The class does no conversion between the two.
     */
    private int total_fee;
    private String body;
    private String trade_type;

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }
}
