/*
 * Carries the values of a wallet request on top of BaseInput: token and user ID, price and payment
 * money as strings, a walletUseTypeID, a body, a total_fee and a trade_type. Every field is filled
 * through its setter; strings never set stay null and ints stay 0.
 */
package com.solveria.android.bean.request;

public class WalletSavePriceInput extends BaseInput {

    private String token;
    private int userID;
    private String price;
    private String paymentMoney;
    private int walletUseTypeID;
    private String body;
    /**
     * Held as an int, while price and paymentMoney are strings, so a caller sets each amount in
     * its own form.
     */
    private int total_fee;
    private String trade_type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPaymentMoney(String paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public void setWalletUseTypeID(int walletUseTypeID) {
        this.walletUseTypeID = walletUseTypeID;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setTotal_fee(int total_fee) {
        this.total_fee = total_fee;
    }

    public void setTrade_type(String trade_type) {
        this.trade_type = trade_type;
    }
}
