/*
 * Request with only a token and a userID, the same pair AddQYComInput sends along with its
 * companyCode.
 */
package com.solveria.android.bean.request;

public class QYCom extends BaseInput {

    private String token;
    private int userID;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }
}
