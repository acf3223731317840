/*
 * Builds its own data= plus Gson JSON payload without extending BaseInput, so no platform field is
 * sent. For example, versionCode 12, versionName "1.2" and channel "x" give data= followed by an
 * object with those three keys.
 */
package com.solveria.android.bean.request;

import com.google.gson.Gson;

public class GetHotFixInfoInput {
    private int versionCode;
    private String versionName;
    private String channel;
    /**
     * Static, so Gson does not put it in the JSON.
     */
    private static final String DATA_STR = "data=";

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getRequestData() {
        return DATA_STR + getJson();
    }

    public String getJson() {
        return new Gson().toJson(this);
    }
}
