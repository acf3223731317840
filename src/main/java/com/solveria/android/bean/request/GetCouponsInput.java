/*
 * Request with userID and two int codes, type and couponType, passed through unchecked. Unlike
 * most requests here, it has no token field.
 */
package com.solveria.android.bean.request;

public class GetCouponsInput extends BaseInput {

    private int userID;
    private int type;
    private int couponType;

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }
}
