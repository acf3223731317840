/*
 * Binds the shared watcher to the postcode field. englishOnly is false, so it only toggles the
 * hint.
 */
package com.solveria.android.activities;

/**
 * Watches the international form's postcode field.
 */
class CodeInputWatcher extends InternationalInputWatcher {
    CodeInputWatcher(PostAddressInternationalActivity activity) {
        super(activity, activity.editCode, activity.codeHint, false);
    }
}
