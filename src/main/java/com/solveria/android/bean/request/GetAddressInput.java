/*
 * Query for a user's addresses with a keywords string and paging through page and limit. Every
 * value passes through unchecked. page and limit stay 0 when unset, and what 0 means is left to
 * the receiving side. keywords stays null unless set.
 */
package com.solveria.android.bean.request;

public class GetAddressInput extends BaseInput {

    private int userID;
    private String token;
    private int type;
    private String keywords;
    private int limit;
    private int page;
    private int isSendFlash;

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setIsSendFlash(int isSendFlash) {
        this.isSendFlash = isSendFlash;
    }
}
