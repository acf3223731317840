/*
 * Sends user, coupon and order identifiers plus a token; orderID is a String here, unlike the int
 * orderID in SavePriceInput.
 */
package com.solveria.android.bean.request;

public class CheckCounponInput extends BaseInput {
    private int userID;
    private int userCouponID;
    private String orderID;
    private String token;

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setUserCouponID(int userCouponID) {
        this.userCouponID = userCouponID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
