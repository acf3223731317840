/*
 * Handles both pull directions of the address list. Pull-down stamps a last-updated label and
 * reloads page 1; pull-up asks for the fragment's nextPage. Both keep the fragment's current
 * keyword as the filter.
 */
package com.solveria.android.fragment;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull handlers for AddressListFragment. A null keyword is sent as an empty string.
 */
class AddressPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    /**
     * keyword and nextPage are read from it at pull time, so each pull uses their current values,
     * not values captured at construction.
     */
    final AddressListFragment fragment;

    AddressPullRefreshListener(AddressListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Uses the device locale with date, time and abbreviated names, giving a short month, the
        // day and a clock time.
        String label = DateUtils.formatDateTime(fragment.getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

        // Update the LastUpdatedLabel
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

        // Do work to refresh the list here.
        if (fragment.keyword == null) {
            // Pull-down passes 1 as the second argument, whereas pull-up passes the fragment's
            // nextPage.
            fragment.loadAddresses("", 1);
        }
        else {
            fragment.loadAddresses(fragment.keyword, 1);
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (fragment.keyword == null) {
            // nextPage moves only after a non-empty page, so repeated pulls past the end keep
            // asking for the same page.
            fragment.loadAddresses("", fragment.nextPage);
        }
        else {
            fragment.loadAddresses(fragment.keyword, fragment.nextPage);
        }
    }
}
