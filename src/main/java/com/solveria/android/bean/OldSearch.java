/*
 * Mutable pair of strings, num and com, with plain getters and setters. There is no validation, so
 * either may be null or empty.
 */
package com.solveria.android.bean;

public class OldSearch {

    private String num;
    private String com;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getCom() {
        return com;
    }

    public void setCom(String com) {
        this.com = com;
    }
}
