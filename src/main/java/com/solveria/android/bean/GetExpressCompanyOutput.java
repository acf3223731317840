/*
 * Response for the express company list; data holds ExpressCompany entries.
 */
package com.solveria.android.bean;

import java.util.List;

public class GetExpressCompanyOutput extends BaseOutput {

    private List<ExpressCompany> data;

    public List<ExpressCompany> getData() {
        return data;
    }
}
