/*
 * Sends taps on the recommendation grid to the success screen's loader, which opens the matching
 * product page.
 */
package com.solveria.android.activities;

import android.view.View;
import android.widget.AdapterView;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The screen whose recommendLoader opens the product for a tapped position.
     */
    final PostSuccessActivity activity;

    RecommendItemClickListener(PostSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the product page of the tapped recommendation.
        activity.recommendLoader.openProductPage(position);
    }
}
