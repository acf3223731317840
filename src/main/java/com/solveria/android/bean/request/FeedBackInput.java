/*
 * Request with token, userID and a free-text content string. The content is not trimmed or
 * length-checked here.
 */
package com.solveria.android.bean.request;

public class FeedBackInput extends BaseInput {

    private String token;
    private int userID;
    private String content;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
