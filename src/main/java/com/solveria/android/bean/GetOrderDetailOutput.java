/*
 * Response carrying one SendOrder as data, where GetOrderOutput carries a list.
 */
package com.solveria.android.bean;

public class GetOrderDetailOutput extends BaseOutput {

    private SendOrder data;

    public SendOrder getData() {
        return data;
    }
}
