/*
 * Binds the shared watcher to the detail field and hint, rejecting Chinese input.
 */
package com.solveria.android.activities;

/**
 * Watches the international form's detail field.
 */
class DetailInputWatcher extends InternationalInputWatcher {
    DetailInputWatcher(PostAddressInternationalActivity activity) {
        super(activity, activity.editDetail, activity.detailHint, true);
    }
}
