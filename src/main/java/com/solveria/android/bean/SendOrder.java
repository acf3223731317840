/*
 * Holds one order record as delivered by a service response: sender and receiver contacts and
 * address parts, status and type codes, a package detail list, company and tracking data, and
 * several float money amounts. Every field has a getter but only orderStatus has a setter, so once
 * a reflective mapper has filled the record, that one value is the only thing that can change.
 * Numeric fields a response omits stay 0 and reference fields stay null, so callers must
 * null-check strings and the package list.
 */
package com.solveria.android.bean;

import com.solveria.android.bean.StructBean.PackageDetail;
import java.util.List;

public class SendOrder {

    private int orderID;
    private String orderSN;
    private int userID;
    private int isSendFlash;
    private String sendName;
    /**
     * The getter for this field is spelled getsCompanyName. A field-based mapper matches the field
     * name sCompanyName, not the getter.
     */
    private String sCompanyName;
    private String receiveName;
    private String receiveCompanyName;
    private String sendProvince;
    private String sendCity;
    private String sendArea;
    private String sendDetail;
    private String receiveProvince;
    private String receiveCity;
    private String receiveArea;
    private String receiveDetail;
    private String sendPhone;
    private String receivePhone;
    private String sendFixedphone;
    private String receiveFixedphone;
    private String thing;
    /**
     * A text status arrives alongside the int orderStatus. The class never derives one from the
     * other.
     */
    private String strStatus;
    private int payStatus;
    private int orderStatus;
    private int orderType;
    private String qyCompanyName;
    private int isDaoFu;
    private int isInternational;
    /**
     * Elements are StructBean.PackageDetail, the same type AddPackageDetails carries. The list is
     * null if its key is missing.
     */
    private List<PackageDetail> express_package_detail;
    private float valueOfPackage;
    private String strOrderType;
    private String strDaofuType;
    /**
     * Kept as the raw string received; nothing here parses it into a date.
     */
    private String createTime;
    private String comment;
    private int expressCompanyID;
    private String logoURL;
    private String expressCompanyName;
    private String expressSN;
    /**
     * Money values are stored independently as floats. This class computes no total from price,
     * couponMoney, paymentMoney, integralMoney or buChaJiaMoney.
     */
    private float price;
    private float couponMoney;
    private float paymentMoney;
    private float integralMoney;
    private int payType;
    private float buChaJiaMoney;
    private String enName;
    private int printerID;

    public int getOrderID() {
        return orderID;
    }

    public String getOrderSN() {
        return orderSN;
    }

    public int getUserID() {
        return userID;
    }

    public int getIsSendFlash() {
        return isSendFlash;
    }

    public String getSendName() {
        return sendName;
    }

    public String getsCompanyName() {
        return sCompanyName;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public String getReceiveCompanyName() {
        return receiveCompanyName;
    }

    public String getSendProvince() {
        return sendProvince;
    }

    public String getSendCity() {
        return sendCity;
    }

    public String getSendArea() {
        return sendArea;
    }

    public String getSendDetail() {
        return sendDetail;
    }

    public String getReceiveProvince() {
        return receiveProvince;
    }

    public String getReceiveCity() {
        return receiveCity;
    }

    public String getReceiveArea() {
        return receiveArea;
    }

    public String getReceiveDetail() {
        return receiveDetail;
    }

    public String getSendPhone() {
        return sendPhone;
    }

    public String getReceivePhone() {
        return receivePhone;
    }

    public String getSendFixedphone() {
        return sendFixedphone;
    }

    public String getReceiveFixedphone() {
        return receiveFixedphone;
    }

    public String getThing() {
        return thing;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    /**
     * Changes only the int code. strStatus keeps its old text, so a caller that displays strStatus
     * after calling this must update that text itself.
     */
    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getQyCompanyName() {
        return qyCompanyName;
    }

    public int getIsDaoFu() {
        return isDaoFu;
    }

    public int getIsInternational() {
        return isInternational;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made by the caller show through this
     * object.
     */
    public List<PackageDetail> getExpress_package_detail() {
        return express_package_detail;
    }

    public float getValueOfPackage() {
        return valueOfPackage;
    }

    public String getStrOrderType() {
        return strOrderType;
    }

    public String getStrDaofuType() {
        return strDaofuType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getComment() {
        return comment;
    }

    public int getExpressCompanyID() {
        return expressCompanyID;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public String getExpressSN() {
        return expressSN;
    }

    public float getPrice() {
        return price;
    }

    public float getCouponMoney() {
        return couponMoney;
    }

    public float getPaymentMoney() {
        return paymentMoney;
    }

    public float getIntegralMoney() {
        return integralMoney;
    }

    public int getPayType() {
        return payType;
    }

    public float getBuChaJiaMoney() {
        return buChaJiaMoney;
    }

    public String getEnName() {
        return enName;
    }

    public int getPrinterID() {
        return printerID;
    }
}
