/*
 * Wraps the login response, whose data is an AccessToken, null when absent.
 */
package com.solveria.android.bean;

public class UserLoginOutput extends BaseOutput {

    private AccessToken data;

    public AccessToken getData() {
        return data;
    }
}
