/*
 * Response with a list of SendOrder entries, four category totals and a use type string.
 */
package com.solveria.android.bean;

import java.util.List;

public class GetOrderOutput extends BaseOutput {

    private List<SendOrder> data;
    /**
     * The totals sit beside the list rather than inside it, so nothing here derives them from its
     * length.
     */
    private int totalPerson;
    private int totalCompany;
    private int totalSendFlash;
    private int totalIsInternational;
    private String useType;

    public List<SendOrder> getData() {
        return data;
    }

    public int getTotalPerson() {
        return totalPerson;
    }

    public int getTotalCompany() {
        return totalCompany;
    }

    public int getTotalSendFlash() {
        return totalSendFlash;
    }

    public int getTotalIsInternational() {
        return totalIsInternational;
    }

    public String getUseType() {
        return useType;
    }
}
