package com.solveria.android.bean.request;

public class IntegralInput extends BaseInput {

    private String token;
    private int userID;
    private int integralTypeId;
    private int num;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setIntegralTypeId(int integralTypeId) {
        this.integralTypeId = integralTypeId;
    }

    public void setNum(int num) {
        this.num = num;
    }
}
