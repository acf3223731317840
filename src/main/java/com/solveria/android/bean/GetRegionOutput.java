/*
 * Wraps a response whose data is a list of Region entries, null when absent.
 */
package com.solveria.android.bean;

import java.util.List;

public class GetRegionOutput extends BaseOutput {

    private List<Region> data;

    public List<Region> getData() {
        return data;
    }
}
