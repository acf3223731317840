/*
 * Response whose data is a list of Address records.
 */
package com.solveria.android.bean;

import java.util.List;

public class GetAddressOutput extends BaseOutput {

    private List<Address> data;

    public List<Address> getData() {
        return data;
    }
}
