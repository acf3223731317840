/*
 * Sends token, wallet use type and user ID, readable back through getters, with BaseInput's
 * platform added.
 */
package com.solveria.android.bean.request;

public class GetWalletAlipaySnInput extends BaseInput {

    private String token;
    /**
     * An int here, while PayMoneyDetai stores walletUseTypeID as a long.
     */
    private int walletUseTypeID;
    private int userID;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getWalletUseTypeID() {
        return walletUseTypeID;
    }

    public void setWalletUseTypeID(int walletUseTypeID) {
        this.walletUseTypeID = walletUseTypeID;
    }

    public int getUserID() {
        return userID;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
