/*
 * Request for the review of one order, with a reviewType code, userID and token. Unset ints are
 * sent as 0, which cannot be told apart from a chosen 0.
 */
package com.solveria.android.bean.request;

public class GetEvaInput extends BaseInput {

    private String token;
    private int orderID;
    private int reviewType;
    private int userID;

    public void setToken(String token) {
        this.token = token;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public void setReviewType(int reviewType) {
        this.reviewType = reviewType;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
