/*
 * Drives paging of the PayMbDetail list from pull gestures. Pulling down reloads from page 1;
 * pulling up advances the page counter by one and loads that page.
 */
package com.solveria.android.activities;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PayMbDetailRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PayMbDetail payMbDetail;

    PayMbDetailRefreshListener(PayMbDetail payMbDetail) {
        this.payMbDetail = payMbDetail;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        this.payMbDetail.page = 1;
        this.payMbDetail.loadPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // The page is incremented before loadPage reads it, so page 2 becomes 3.
        this.payMbDetail.page++;
        this.payMbDetail.loadPage();
    }
}
