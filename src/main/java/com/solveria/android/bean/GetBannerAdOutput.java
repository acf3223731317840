/*
 * Response whose data is the list of Banner entries.
 */
package com.solveria.android.bean;

import java.util.List;

public class GetBannerAdOutput extends BaseOutput {

    private List<Banner> data;

    public List<Banner> getData() {
        return data;
    }
}
