/*
 * Runs an order search for the text in OrderListFragment's search field when the search button is
 * clicked.
 */
package com.solveria.android.fragment;

import android.view.View;

class OrderSearchClickListener implements View.OnClickListener {
    final OrderListFragment owner;

    OrderSearchClickListener(OrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void onClick(View v) {
        // Empty text does nothing. Like OrderSearchTextWatcher, this restarts paging at page 2 for
        // pull-up; unlike it, clearOnEmpty is left unchanged.
        if (owner.searchEdit.getText().toString().length() != 0) {
            owner.keyword = owner.searchEdit.getText().toString();
            // Page 1 is loaded now, so 2 is stored as the page that the next pull-up loads.
            owner.loadOrders(1, owner.keyword);
            owner.pageNumber = 2;
        }
    }
}
