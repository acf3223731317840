/*
 * Wraps a response whose data is a list of YiZhan entries, null when absent.
 */
package com.solveria.android.bean;

import java.util.List;

public class GetYiZhanOutput extends BaseOutput {

    private List<YiZhan> data;

    public List<YiZhan> getData() {
        return data;
    }
}
