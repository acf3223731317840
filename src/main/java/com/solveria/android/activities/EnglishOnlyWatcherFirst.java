package com.solveria.android.activities;

/**
 * Watches the international form's company field.
 */
class EnglishOnlyWatcherFirst extends InternationalInputWatcher {
    EnglishOnlyWatcherFirst(PostAddressInternationalActivity activity) {
        super(activity, activity.editCompany, activity.companyHint, true);
    }
}
