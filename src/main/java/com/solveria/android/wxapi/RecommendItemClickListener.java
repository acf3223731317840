/*
 * Forwards a tap on a recommended-product grid cell to the activity's RecommendTask, passing the
 * tapped position to openProductPage.
 */
package com.solveria.android.wxapi;

import android.view.View;
import android.widget.AdapterView;

class RecommendItemClickListener implements AdapterView.OnItemClickListener {
    final WXPayEntryActivity activity;

    RecommendItemClickListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.recommendController.openProductPage(position);
    }
}
