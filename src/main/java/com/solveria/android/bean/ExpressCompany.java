/*
 * An express company entry: numeric id, name, logo URL, a string flag for product type, and an
 * update time. It is Serializable, so an instance can be placed in an Intent extra.
 */
package com.solveria.android.bean;

import java.io.Serializable;

public class ExpressCompany implements Serializable {

    private long expressCompanyID;
    private String expressCompanyName;
    private String logoURL;
    private String isNeedProductType;
    private String updateTime;

    public long getExpressCompanyID() {
        return expressCompanyID;
    }

    public String getExpressCompanyName() {
        return expressCompanyName;
    }

    public String getLogoURL() {
        return logoURL;
    }

    public String getIsNeedProductType() {
        return isNeedProductType;
    }

    public String getUpdateTime() {
        return updateTime;
    }
}
