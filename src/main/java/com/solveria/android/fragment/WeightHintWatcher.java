/*
 * Toggles a hint view under a PostSecondInternationalFragment field as the field's text changes.
 * The length check runs only after each edit.
 */
package com.solveria.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

/**
 * Shows the weight hint under its field only while the field is empty.
 */
class WeightHintWatcher implements TextWatcher {
    /**
     * Held alongside the hint; only the hint is touched on each edit.
     */
    final PostSecondInternationalFragment owner;
    final TextView hint;

    WeightHintWatcher(PostSecondInternationalFragment owner, TextView hint) {
        this.owner = owner;
        this.hint = hint;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Typing "2" hides the hint, and deleting it again shows it. Only the length matters, so
        // spaces also hide the hint.
        hint.setVisibility(s.length() > 0 ? View.GONE : View.VISIBLE);
    }
}
