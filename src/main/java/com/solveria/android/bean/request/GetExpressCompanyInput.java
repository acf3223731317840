/*
 * Request whose only field is the token, set through setToken.
 */
package com.solveria.android.bean.request;

public class GetExpressCompanyInput extends BaseInput {

    private String token;

    public void setToken(String token) {
        this.token = token;
    }
}
