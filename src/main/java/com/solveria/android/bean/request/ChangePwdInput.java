/*
 * Request with token, userID and a pwd string, which is stored exactly as passed to setPwd with no
 * checks in this class.
 */
package com.solveria.android.bean.request;

public class ChangePwdInput extends BaseInput {

    private String token;
    private int userID;
    private String pwd;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
