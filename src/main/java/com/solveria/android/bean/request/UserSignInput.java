/*
 * Carries a token, a user ID and an integralTypeId on top of BaseInput. Each is filled through its
 * setter, and ints never set stay 0.
 */
package com.solveria.android.bean.request;

public class UserSignInput extends BaseInput {

    private String token;
    private int userID;
    private int integralTypeId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setIntegralTypeId(int integralTypeId) {
        this.integralTypeId = integralTypeId;
    }
}
