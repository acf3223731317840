/*
 * Request carrying an orderID, an expressSN and expressCom pair, a token and a userID. The class
 * requires none of them, so any left unset go out as 0 or null.
 */
package com.solveria.android.bean.request;

public class GetOrderDetailInput extends BaseInput {

    private String token;
    private int userID;
    private int orderID;
    private String expressSN;
    private String expressCom;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public void setExpressSN(String expressSN) {
        this.expressSN = expressSN;
    }

    public void setExpressCom(String expressCom) {
        this.expressCom = expressCom;
    }
}
