/*
 * Request with token, userID and two int codes, isSendFlash and isInternational, the same names
 * GetOrderInput and SendOrder use. The values pass through unchecked.
 */
package com.solveria.android.bean.request;

public class GetOrderPreInput extends BaseInput {

    private String token;
    private int userID;
    private int isSendFlash;
    private int isInternational;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setIsSendFlash(int isSendFlash) {
        this.isSendFlash = isSendFlash;
    }

    public void setIsInternational(int isInternational) {
        this.isInternational = isInternational;
    }
}
