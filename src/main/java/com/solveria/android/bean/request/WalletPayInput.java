package com.solveria.android.bean.request;

public class WalletPayInput extends BaseInput {

    private String token;
    private int userID;
    private int orderID;
    private String userCouponID;
    private int integralNum;
    private float price;
    private int isBuChaJia;
    private float walletMoney;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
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

    public void setIsBuChaJia(int isBuChaJia) {
        this.isBuChaJia = isBuChaJia;
    }

    public void setWalletMoney(float walletMoney) {
        this.walletMoney = walletMoney;
    }
}
