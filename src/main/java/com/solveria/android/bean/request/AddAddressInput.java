/*
 * Request body for saving an address. The caller fills fields through setters, and since there are
 * no getters the values can only be read reflectively, for instance by a JSON serializer. Fields
 * never set keep their defaults, 0 for ints and null for strings. Gson, for example, drops null
 * fields by default but still writes zero ints.
 */
package com.solveria.android.bean.request;

public class AddAddressInput extends BaseInput {

    /**
     * Stays 0 unless setAddressID is called. Nothing in this class chooses between creating and
     * updating.
     */
    private int addressID;
    private String token;
    private int userID;
    private String province;
    private String city;
    private String area;
    private String detail;
    private String phone;
    private String name;
    private int yzID;
    /**
     * ifDefault, type, isSendFlash and isInternationalAddress are int codes passed through
     * unchecked, so any int is accepted.
     */
    private int ifDefault;
    private int type;
    private String fixedphone;
    private String companyName;
    /**
     * The field name is the key a field-based mapper sends, so renaming it changes the request.
     */
    private int qyCompayId;
    private int isSendFlash;
    private String increasedDetail;
    private int isInternationalAddress;
    private String postcode;
    /**
     * Coordinates are held as strings, so no numeric format or range is checked before sending.
     */
    private String lat;
    private String lng;

    public void setAddressID(int addressID) {
        this.addressID = addressID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserID(int userID) {
        this.userID = userID;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setYzID(int yzID) {
        this.yzID = yzID;
    }

    public void setIfDefault(int ifDefault) {
        this.ifDefault = ifDefault;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setFixedphone(String fixedphone) {
        this.fixedphone = fixedphone;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setQyCompayId(int qyCompayId) {
        this.qyCompayId = qyCompayId;
    }

    public void setIsSendFlash(int isSendFlash) {
        this.isSendFlash = isSendFlash;
    }

    public void setIncreasedDetail(String increasedDetail) {
        this.increasedDetail = increasedDetail;
    }

    public void setIsInternationalAddress(int isInternationalAddress) {
        this.isInternationalAddress = isInternationalAddress;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }
}
