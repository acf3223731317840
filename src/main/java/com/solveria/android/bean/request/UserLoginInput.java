/*
 * Holds the fields of a login request on top of BaseInput: phone, password, SMS code, a login type
 * and a device ID. Callers fill them through the setters; any field never set stays null.
 */
package com.solveria.android.bean.request;

public class UserLoginInput extends BaseInput {

    private String phone;
    private String pwd;
    private String smsVercode;
    /**
     * Stays 0 unless setType is called.
     */
    private int type;
    private String deviceID;

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public String getSmsVercode() {
        return smsVercode;
    }

    public void setSmsVercode(String smsVercode) {
        this.smsVercode = smsVercode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }
}
