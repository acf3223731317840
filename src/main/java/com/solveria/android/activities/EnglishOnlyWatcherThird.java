package com.solveria.android.activities;

/**
 * Watches the international form's detail field.
 */
class EnglishOnlyWatcherThird extends InternationalInputWatcher {
    EnglishOnlyWatcherThird(PostAddressInternationalActivity activity) {
        super(activity, activity.editDetail, activity.detailHint, true);
    }
}
