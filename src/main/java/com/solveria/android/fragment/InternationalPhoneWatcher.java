/*
 * Toggles one hint view according to whether its field is empty. Subclasses pick a different hint
 * by calling the TextView constructor.
 */
package com.solveria.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the mobile number's hint only while the field is empty; the other number fields of the
 * international form pass their own hint.
 */
class InternationalPhoneWatcher implements TextWatcher {
    final TextView hint;

    /**
     * phoneHint is read once here, so it must be bound before the watcher is built.
     */
    InternationalPhoneWatcher(PostAddressInternationalFragment fragment) {
        this(fragment.phoneHint);
    }

    InternationalPhoneWatcher(TextView hint) {
        this.hint = hint;
    }

    /**
     * Left empty; only afterTextChanged acts.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Also runs for text set in code, so filling a field from saved data hides its hint.
        hint.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
    }
}
