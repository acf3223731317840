/*
 * Request with token, userID, an isExpress code and an orderID. Here orderID is a String, while
 * most requests use an int, so callers pass it as text.
 */
package com.solveria.android.bean.request;

public class PrePayMesInput extends BaseInput {

    private String token;
    private int userID;
    private String orderID;
    private int isExpress;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public void setIsExpress(int isExpress) {
        this.isExpress = isExpress;
    }
}
