/*
 * Contact and location record used for a sender or receiver. It is Serializable, so it can travel
 * in Intent extras. Only province, city and area have setters, and every other field is read-only
 * here.
 */
package com.solveria.android.bean;

import java.io.Serializable;

public class Address implements Serializable {

    private int addressID;
    private int userID;
    private String name;
    private String companyName;
    private String phone;
    private String fixedphone;
    /**
     * The region fields are the only writable ones, so code holding an Address can replace the
     * region while the other fields keep their loaded values.
     */
    private String province;
    private String city;
    private String area;
    private String detail;
    private String increasedDetail;
    /**
     * The coordinates are strings, and callers must parse them before any arithmetic.
     */
    private String lat;
    private String lng;
    private String postcode;

    public int getAddressID() {
        return addressID;
    }

    public int getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPhone() {
        return phone;
    }

    public String getFixedphone() {
        return fixedphone;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getDetail() {
        return detail;
    }

    public String getIncreasedDetail() {
        return increasedDetail;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPostcode() {
        return postcode;
    }
}
