/*
 * Request with a token, a pid and an int type. pid and type stay 0 unless their setters are
 * called.
 */
package com.solveria.android.bean.request;

public class GetRegionInput extends BaseInput {

    private String token;
    private int pid;
    private int type;

    public void setToken(String token) {
        this.token = token;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setType(int type) {
        this.type = type;
    }
}
