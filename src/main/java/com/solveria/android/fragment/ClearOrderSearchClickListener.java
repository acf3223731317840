/*
 * Clear button of the order list search: it empties the box and reloads the list.
 */
package com.solveria.android.fragment;

import android.view.View;

class ClearOrderSearchClickListener implements View.OnClickListener {
    /**
     * searchEdit and reload() are reached through package access on OrderListFragment.
     */
    final OrderListFragment owner;

    ClearOrderSearchClickListener(OrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void onClick(View v) {
        // Clearing the text may already reload through OrderSearchTextWatcher; this reload runs
        // regardless.
        owner.searchEdit.setText("");
        owner.reload();
    }
}
