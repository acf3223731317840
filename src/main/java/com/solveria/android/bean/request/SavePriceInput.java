/*
 * Collects the values for a price or payment save: user, coupon, points count and type, order
 * number and ID, price, payment amount, an int isBuChaJia flag and a token. It is serialized by
 * BaseInput with Gson, and unset ints go out as 0.
 */
package com.solveria.android.bean.request;

public class SavePriceInput extends BaseInput {

    private int userID;
    private String userCouponID;
    private int integralNum;
    /**
     * Holds both an order number string and an int orderID; they are independent, and either may
     * be left unset.
     */
    private String orderSN;
    private int orderID;

    /**
     * These accessors sit above the isBuChaJia declaration; Java allows methods to use fields
     * declared later in the class.
     */
    public int getIsBuChaJia() {
        return isBuChaJia;
    }

    public void setIsBuChaJia(int isBuChaJia) {
        this.isBuChaJia = isBuChaJia;
    }

    private int isBuChaJia;
    /**
     * price is text while paymentMoney is a float, so they are sent as a JSON string and a number
     * respectively.
     */
    private String price;
    private float paymentMoney;
    private int integralTypeId;
    private String token;

    public String getOrderSN() {
        return orderSN;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public float getPaymentMoney() {
        return paymentMoney;
    }

    public void setPaymentMoney(float paymentMoney) {
        this.paymentMoney = paymentMoney;
    }

    public int getIntegralNum() {
        return integralNum;
    }

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    public int getIntegralTypeId() {
        return integralTypeId;
    }

    public void setIntegralTypeId(int integralTypeId) {
        this.integralTypeId = integralTypeId;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public String getUserCouponID() {
        return userCouponID;
    }

    public void setUserCouponID(String userCouponID) {
        this.userCouponID = userCouponID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public int getOrderID() {
        return orderID;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPrice() {
        return price;
    }
}
