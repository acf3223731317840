/*
 * Request with phone and deviceID strings. Unlike most requests here, it carries no token or
 * userID.
 */
package com.solveria.android.bean.request;

public class LogoutInput extends BaseInput {

    private String phone;
    private String deviceID;

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
