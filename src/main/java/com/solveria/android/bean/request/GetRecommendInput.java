/*
 * Paged request with userID, token, page and limit. Unset paging ints stay 0, and nothing checks
 * their range.
 */
package com.solveria.android.bean.request;

public class GetRecommendInput extends BaseInput {

    private int userID;
    private String token;
    private int limit;
    private int page;

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
