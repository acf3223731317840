/*
 * Request with a token and an integralUseId; the id stays 0 unless it is set.
 */
package com.solveria.android.bean.request;

public class GetMallListInput extends BaseInput {

    private String token;
    private int integralUseId;

    public void setToken(String token) {
        this.token = token;
    }

    public void setIntegralUseId(int integralUseId) {
        this.integralUseId = integralUseId;
    }
}
