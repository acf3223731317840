/*
 * Paged request for userID with token, page and limit. Both paging values default to 0 and are not
 * range-checked.
 */
package com.solveria.android.bean.request;

public class GetMbPayDetaiInput extends BaseInput {

    private String token;
    private int userID;
    private int limit;
    private int page;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
