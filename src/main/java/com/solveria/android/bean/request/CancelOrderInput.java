/*
 * Request identifying one order by orderID for userID, plus a token and an int type code. All are
 * set by setters, and unset ints stay 0.
 */
package com.solveria.android.bean.request;

public class CancelOrderInput extends BaseInput {

    private String token;
    private int userID;
    private int orderID;
    private int type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public void setType(int type) {
        this.type = type;
    }
}
