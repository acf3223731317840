/*
 * Login session data: the token string put into request inputs, plus the user's id and phone. The
 * fields have only getters, so nothing in this class sets them.
 */
package com.solveria.android.bean;

public class AccessToken {

    private String token;
    private UserInfo userInfo;

    public String getToken() {
        return token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public class UserInfo {

        private int userID;
        private String phone;

        public int getUserID() {
            return userID;
        }

        public String getPhone() {
            return phone;
        }
    }
}
