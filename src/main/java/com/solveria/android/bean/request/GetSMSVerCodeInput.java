/*
 * Fixed at construction: phone and usage come only from the constructor, with no setters and no
 * checks.
 */
package com.solveria.android.bean.request;

public class GetSMSVerCodeInput extends BaseInput {

    private String phone;
    private String usage;

    public GetSMSVerCodeInput(String phone, String usage) {
        this.phone = phone;
        this.usage = usage;
    }
}
