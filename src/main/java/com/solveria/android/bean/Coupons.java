/*
 * One user coupon: id, name, amount, spending threshold, platform, validity window and category.
 * All fields are read-only here.
 */
package com.solveria.android.bean;

public class Coupons {

    private int userCouponID;
    private String couponName;
    private float money;
    private float limitMoney;
    private String platform;
    /**
     * Start and end times are kept as strings, so callers must parse them before comparing dates.
     */
    private String start_time;
    private String end_time;
    /**
     * categoryID is a string, unlike the numeric userCouponID.
     */
    private String categoryID;

    public int getUserCouponID() {
        return userCouponID;
    }

    public String getCouponName() {
        return couponName;
    }

    public float getMoney() {
        return money;
    }

    public float getLimitMoney() {
        return limitMoney;
    }

    public String getPlatform() {
        return platform;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getCategoryID() {
        return categoryID;
    }
}
