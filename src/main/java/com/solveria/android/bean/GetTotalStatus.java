/*
 * Wraps a response whose data is one GetOrderStatusTotalOutput, null when absent.
 */
package com.solveria.android.bean;

public class GetTotalStatus extends BaseOutput {

    private GetOrderStatusTotalOutput data;

    public GetOrderStatusTotalOutput getData() {
        return data;
    }
}
