/*
 * Holds a single access token string that callers set and read back; it starts out null.
 */
package com.solveria.android.net;

/**
 * AccessToken包装
 */
public class AccessTokenHolder {

    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
