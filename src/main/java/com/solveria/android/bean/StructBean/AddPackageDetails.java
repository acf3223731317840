/*
 * Mutable wrapper around a list of PackageDetail. setDetails stores the caller's list reference,
 * so later changes to that list show through getDetails.
 */
package com.solveria.android.bean.StructBean;

import java.util.List;

public class AddPackageDetails {

    private List<PackageDetail> details;

    public List<PackageDetail> getDetails() {
        return details;
    }

    public void setDetails(List<PackageDetail> details) {
        this.details = details;
    }
}
