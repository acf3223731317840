/*
 * Request holding a token, a user id and a companyCode, each set by its own setter. With no
 * getters, the values are read only reflectively.
 */
package com.solveria.android.bean.request;

public class AddQYComInput extends BaseInput {

    private String token;
    private int userID;
    private String companyCode;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }
}
