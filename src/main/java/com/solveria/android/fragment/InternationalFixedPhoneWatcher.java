/*
 * Reuses InternationalPhoneWatcher's hint toggling with fixedPhoneHint, which the fragment must
 * have bound before this is built.
 */
package com.solveria.android.fragment;

/**
 * Shows the fixed-line number's hint only while the field is empty.
 */
class InternationalFixedPhoneWatcher extends InternationalPhoneWatcher {
    InternationalFixedPhoneWatcher(PostAddressInternationalFragment fragment) {
        super(fragment.fixedPhoneHint);
    }
}
