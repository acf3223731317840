/*
 * Connects the recommendation grid's pull-to-refresh to the success screen's loader, which fetches
 * the next page.
 */
package com.solveria.android.activities;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PostSuccessRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
    /**
     * The screen whose recommendLoader handles every pull.
     */
    final PostSuccessActivity activity;

    PostSuccessRefreshListener(PostSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<GridView> refreshView) {
        // A pull at the end of the grid loads the next page of recommendations.
        activity.recommendLoader.loadNextPage();
    }
}
