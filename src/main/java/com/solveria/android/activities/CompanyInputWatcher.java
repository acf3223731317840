/*
 * Binds the shared watcher to the company field and hint, rejecting Chinese input.
 */
package com.solveria.android.activities;

/**
 * Watches the international form's company field.
 */
class CompanyInputWatcher extends InternationalInputWatcher {
    CompanyInputWatcher(PostAddressInternationalActivity activity) {
        super(activity, activity.editCompany, activity.companyHint, true);
    }
}
