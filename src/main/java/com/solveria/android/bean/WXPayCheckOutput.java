/*
 * Wraps a single WXPayCheck object as data, null until setData runs.
 */
package com.solveria.android.bean;

public class WXPayCheckOutput extends BaseOutput {
    private WXPayCheck data;

    public WXPayCheck getData() {
        return data;
    }

    public void setData(WXPayCheck data) {
        this.data = data;
    }
}
