/*
 * Watches the fixed-line field of the international address form, using the shared
 * InternationalInputWatcher with that field, its hint view and the flag false.
 */
package com.solveria.android.activities;

/**
 * Watches the international form's fixed-line field.
 */
class SecondPhoneWatcher extends InternationalInputWatcher {
    SecondPhoneWatcher(PostAddressInternationalActivity activity) {
        super(activity, activity.editPhone2, activity.phone2Hint, false);
    }
}
