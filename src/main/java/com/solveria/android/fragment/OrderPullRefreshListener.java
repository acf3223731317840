/*
 * Drives OrderListFragment's pull-to-refresh list. Pull-down stamps the update time and reloads
 * from scratch, clearing any search text first. Pull-up loads owner.pageNumber using the current
 * keyword. The listener shares keyword, pageNumber and searchEdit with the search listeners.
 */
package com.solveria.android.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class OrderPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * Holds the fragment whose list, search field and paging state this listener drives.
     */
    private final OrderListFragment owner;

    OrderPullRefreshListener(OrderListFragment orderListFragment) {
        this.owner = orderListFragment;
    }

    /*
    下拉刷新数据
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

        // Stamps the header with the current date and time, abbreviated, as its last-updated
        // label.
        String label = DateUtils.formatDateTime(owner.getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        //下拉时，判断是否在搜索模式
        // 若是，则先进行复位操作，然后再刷新数据
        if (owner.searchEdit.getText().toString().equals("")) {
            // With no search text, only a plain reload runs.
            owner.reload();
        } else {
            // Clearing the text fires OrderSearchTextWatcher, which also reloads if a search was
            // active, so reload can run twice.
            owner.searchEdit.setText("");
            owner.reload();
        }
    }

    /*
    加载更多
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Do work to refresh the list here.
        if (owner.keyword == null || owner.keyword.equals("")) {
            // Pull-up continues from owner.pageNumber; a null or empty keyword loads the
            // unfiltered list.
            owner.loadOrders(owner.pageNumber, "");
        } else {
            // pageNumber is not advanced here. The search listeners set it to 2 after each page-1
            // search.
            owner.loadOrders(owner.pageNumber, owner.keyword);
        }
    }
}
