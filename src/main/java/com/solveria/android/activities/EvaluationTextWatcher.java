/*
 * Mirrors the review text into the activity after every edit and updates the count label.
 */
package com.solveria.android.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the review text for the submit task and shows how many characters it has.
 */
class EvaluationTextWatcher implements TextWatcher {
    final EvaActivity activity;

    EvaluationTextWatcher(EvaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.reviewContent = s.toString();
        // length counts UTF-16 chars, so an emoji outside the basic plane counts as 2.
        activity.countText.setText(String.valueOf(s.length()));
    }
}
