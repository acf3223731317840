/*
 * Handles pull-up refreshes from the end of the recommendation grid; each pull asks the activity's
 * RecommendTask to load its next page, the same call the activity makes once on creation.
 */
package com.solveria.android.wxapi;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RecommendRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    final WXPayEntryActivity activity;

    RecommendRefreshListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        activity.recommendController.loadNextPage();
    }
}
