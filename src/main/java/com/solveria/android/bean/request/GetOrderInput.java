/*
 * Paged, filtered order query. page and limit handle paging, keywords carries text, and
 * isSendFlash, orderType, isInternational and orderStatus are int codes. Each setter stores its
 * value as given. A filter never set stays 0, the same as an explicit 0, so the class cannot mark
 * a filter as absent. When reusing one instance across pages, only call setPage again, since the
 * other fields keep their earlier values.
 */
package com.solveria.android.bean.request;

public class GetOrderInput extends BaseInput {

    private String token;
    private int userID;
    private int page;
    private int limit;
    private String keywords;
    private int isSendFlash;
    private int orderType;
    private int isInternational;
    private int orderStatus;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setLimit(int limit) {
        this.limit = limit;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public void setIsSendFlash(int isSendFlash) {
        this.isSendFlash = isSendFlash;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setIsInternational(int isInternational) {
        this.isInternational = isInternational;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
