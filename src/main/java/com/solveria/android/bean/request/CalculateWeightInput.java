/*
 * Carries a weight request: token, company and product type, free-text origin and destination, and
 * both address IDs. All are set through write-only setters and sent via BaseInput's Gson JSON.
 */
package com.solveria.android.bean.request;

public class CalculateWeightInput extends BaseInput {
    private String token;
    private int expressCompanyID; // 快递公司ID
    private String fromWhere; //从哪里发
    /**
     * Both free-text places and address IDs are carried. Unset IDs go out as 0, and unset places
     * are omitted because Gson skips nulls.
     */
    private String toWhere;  //到哪里
    private int fromAddressID; //寄件人地址id
    private int toAddressID; //收件人地址id
    private float weight; // 重量
    private int expressProductType;//邮递产品类型

    public void setExpressProductType(int expressProductType) {
        this.expressProductType = expressProductType;
    }

    public void setFromAddressID(int fromAddressID) {
        this.fromAddressID = fromAddressID;
    }

    public void setToAddressID(int toAddressID) {
        this.toAddressID = toAddressID;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setExpressCompanyID(int expressCompanyID) {
        this.expressCompanyID = expressCompanyID;
    }

    public void setFromWhere(String fromWhere) {
        this.fromWhere = fromWhere;
    }

    public void setToWhere(String toWhere) {
        this.toWhere = toWhere;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
