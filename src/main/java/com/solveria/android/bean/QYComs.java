/*
 * Plain serializable record of one company: names, address, contact details, text timestamps, an
 * int status and a yzID. Each field has a getter and setter with no validation.
 */
package com.solveria.android.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the serialization id is computed from the class structure.
 * Adding, removing or retyping fields makes earlier serialized instances unreadable.
 */
public class QYComs implements Serializable {
    private String qyCompanyName; //企业名称
    /**
     * The accessor pair is named getQyCompanyID/setQyCompanyID while the field is qyCompayId.
     * Field-based mapping sees the name qyCompayId; property-based mapping sees qyCompanyID.
     */
    private int qyCompayId; //企业公司ID
    private String operateAccount; //操作人账号
    private String companyAddress; //公司地址
    private String contactPeople; //联系人名字
    private String contactPhone; //联系人电话
    private String createTime; //创建时间
    /**
     * status and yzID are raw ints with no range or meaning attached here; an unset record holds 0
     * in both.
     */
    private int status; //状态
    private String updateTime;  //更新时间
    private int yzID;
    private String shortName;

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getOperateAccount() {
        return operateAccount;
    }

    public void setOperateAccount(String operateAccount) {
        this.operateAccount = operateAccount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getContactPeople() {
        return contactPeople;
    }

    public void setContactPeople(String contactPeople) {
        this.contactPeople = contactPeople;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public int getQyCompanyID() {
        return qyCompayId;
    }

    public void setQyCompanyID(int qyCompayId) {
        this.qyCompayId = qyCompayId;
    }

    public String getQyCompanyName() {
        return qyCompanyName;
    }

    public void setQyCompanyName(String qyCompanyName) {
        this.qyCompanyName = qyCompanyName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getYzID() {
        return yzID;
    }

    public void setYzID(int yzID) {
        this.yzID = yzID;
    }
}
