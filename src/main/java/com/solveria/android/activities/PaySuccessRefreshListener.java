/*
 * On a pull-to-refresh of the PaySuccess grid, asks the screen's recommendHelper to load the next
 * page of recommendations.
 */
package com.solveria.android.activities;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PaySuccessRefreshListener implements PullToRefreshBase.OnRefreshListener<GridView> {
  final PaySuccess paySuccess;

  PaySuccessRefreshListener(PaySuccess paySuccess) {
    this.paySuccess = paySuccess;
  }

  @Override
  public void onRefresh(PullToRefreshBase<GridView> refreshView) {
    this.paySuccess.recommendHelper.loadNextPage();
  }
}
