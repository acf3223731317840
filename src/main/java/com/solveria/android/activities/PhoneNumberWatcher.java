/*
 * Watches the mobile number field of the international address form, using the shared
 * InternationalInputWatcher with that field, its hint view and the flag false.
 */
package com.solveria.android.activities;

/**
 * Watches the international form's mobile field.
 */
class PhoneNumberWatcher extends InternationalInputWatcher {
    PhoneNumberWatcher(PostAddressInternationalActivity activity) {
        super(activity, activity.editPhone, activity.phoneHint, false);
    }
}
