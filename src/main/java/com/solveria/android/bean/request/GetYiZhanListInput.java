/*
 * Sends a regionID and token; an unset region is sent as 0.
 */
package com.solveria.android.bean.request;

public class GetYiZhanListInput extends BaseInput {

    private int regionID;
    private String token;

    public int getRegionID() {
        return regionID;
    }

    public void setRegionID(int regionID) {
        this.regionID = regionID;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
