/*
 * Request sending one printerID and a String orderIDs. The class does not join or check the ids,
 * so the caller must format the string.
 */
package com.solveria.android.bean.request;

public class PrintOrdersInput extends BaseInput {

    private String token;
    private int userID;
    private int printerID;
    private String orderIDs;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setPrinterID(int printerID) {
        this.printerID = printerID;
    }

    public void setOrderIDs(String orderIDs) {
        this.orderIDs = orderIDs;
    }
}
