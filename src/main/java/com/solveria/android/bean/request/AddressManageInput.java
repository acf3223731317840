/*
 * Request naming one address by addressID for userID, with a token and an int flag that is passed
 * through unchecked. Unset ints stay 0.
 */
package com.solveria.android.bean.request;

public class AddressManageInput extends BaseInput {

    private String token;
    private int flag;
    private int userID;
    private int addressID;

    public void setToken(String token) {
        this.token = token;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setAddressID(int addressID) {
        this.addressID = addressID;
    }
}
