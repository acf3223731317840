/*
 * The same hint toggling as InternationalPhoneWatcher, bound to postcodeHint, which is read once
 * at construction.
 */
package com.solveria.android.fragment;

/**
 * Shows the postcode's hint only while the field is empty.
 */
class InternationalPostcodeWatcher extends InternationalPhoneWatcher {
    InternationalPostcodeWatcher(PostAddressInternationalFragment fragment) {
        super(fragment.postcodeHint);
    }
}
