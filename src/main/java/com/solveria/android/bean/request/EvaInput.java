/*
 * Request carrying a review for one order: two int scores, reviewFuwu and reviewSudu, a content
 * string, and the token and ids. No range is enforced on the scores, so any int is sent as is,
 * including 0 when a score is never set.
 */
package com.solveria.android.bean.request;

public class EvaInput extends BaseInput {

    private String token;
    private int userID;
    private int orderID;
    private int reviewFuwu;
    private int reviewSudu;
    private String reviewContent;

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setOrderID(int orderID) {
        this.orderID = orderID;
    }

    public void setReviewFuwu(int reviewFuwu) {
        this.reviewFuwu = reviewFuwu;
    }

    public void setReviewSudu(int reviewSudu) {
        this.reviewSudu = reviewSudu;
    }

    public void setReviewContent(String reviewContent) {
        this.reviewContent = reviewContent;
    }
}
