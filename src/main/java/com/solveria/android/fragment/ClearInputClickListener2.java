package com.solveria.android.fragment;

import android.view.View;

class ClearInputClickListener2 implements View.OnClickListener {
    final OrderListFragment owner;

    ClearInputClickListener2(OrderListFragment orderListFragment) {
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
