package com.solveria.android.fragment;

import android.view.View;

class ResetSearchClickListener implements View.OnClickListener {
    private final OrderListFragment owner;

    ResetSearchClickListener(OrderListFragment orderListFragment) {
        this.owner = orderListFragment;
    }

    @Override
    public void onClick(View v) {
        // Empties the search field, then reloads unconditionally, as ClearOrderSearchClickListener
        // does.
        owner.searchEdit.setText("");
        owner.reload();
    }
}
