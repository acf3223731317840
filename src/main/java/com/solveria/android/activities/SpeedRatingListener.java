/*
 * Stores the response-speed rating in speedScore, truncating the fraction, so 2.5 becomes 2.
 * fromUser is ignored, so changes made in code count too.
 */
package com.solveria.android.activities;

import android.widget.RatingBar;

class SpeedRatingListener implements RatingBar.OnRatingBarChangeListener {
    final EvaActivity activity;

    SpeedRatingListener(EvaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        activity.speedScore = (int) rating;
    }
}
