/*
 * Stores the service rating chosen on the bar in serviceScore, dropping any fraction, so 3.5 stars
 * becomes 3.
 */
package com.solveria.android.activities;

import android.widget.RatingBar;

class ServiceRatingListener implements RatingBar.OnRatingBarChangeListener {
    final EvaActivity activity;

    ServiceRatingListener(EvaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
        activity.serviceScore = (int) rating;
    }
}
