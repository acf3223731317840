/*
 * Refreshes the feedback counter after each edit by asking the activity how much room remains.
 */
package com.solveria.android.activities;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remaining-length counter in step with the feedback text.
 */
class FeedbackTextWatcher implements TextWatcher {
    final FeedBackActivity activity;

    FeedbackTextWatcher(FeedBackActivity activity) {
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
        // Reads the activity's feedbackEdit field rather than s, so that field must be the edit
        // this watcher is attached to.
        activity.lengthText.setText(String.valueOf(activity.countRemaining(activity.feedbackEdit)));
    }
}
