package com.solveria.android.bean.request;

public class GetWxPrepayInput extends BaseInput {

    private String token;
    private int userID;
    private int orderID;
    private String orderSN;
    private String userCouponID;
    private int integralNum;
    private float price;
    private int total_fee;
    private String body;
    private String trade_type;
    private int isBuChaJia;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public void setOrderSN(String orderSN) {
        this.orderSN = orderSN;
    }

    public void setUserCouponID(String userCouponID) {
        this.userCouponID = userCouponID;
    }

    public void setIntegralNum(int integralNum) {
        this.integralNum = integralNum;
    }

    public void setPrice(float price) {
        this.price = price;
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

    public void setIsBuChaJia(int isBuChaJia) {
        this.isBuChaJia = isBuChaJia;
    }
}
