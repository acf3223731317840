/*
 * Request naming one company by qyCompayId for userID, with a token. The field spelling is the key
 * a field-based mapper sends.
 */
package com.solveria.android.bean.request;

public class DeleteCompanyInput extends BaseInput {

    private String token;
    private int userID;
    private int qyCompayId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setQyCompayId(int qyCompayId) {
        this.qyCompayId = qyCompayId;
    }
}
