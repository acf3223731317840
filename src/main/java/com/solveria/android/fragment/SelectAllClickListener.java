/*
 * Click handler that syncs the owner's select-all checkbox with the list. It stores the box state
 * in selectAllChecked and, when the adapter is an OrderPayAdapter, selects or deselects every
 * item. It then refreshes the list and the count badge.
 */
package com.solveria.android.fragment;

import android.view.View;

import com.solveria.android.adapter.OrderPayAdapter;

class SelectAllClickListener implements View.OnClickListener {
    private final OrderListFragment owner;

    SelectAllClickListener(OrderListFragment orderListFragment) {
        this.owner = orderListFragment;
    }

    @Override
    public void onClick(View v) {
        if (owner.selectAllBox.isChecked()) {
            owner.selectAllChecked = true;
            if (owner.adapter instanceof OrderPayAdapter) {
                ((OrderPayAdapter) owner.adapter).selectAll();
            }
            owner.adapter.notifyDataSetChanged();
        } else {
            owner.selectAllChecked = false;
            if (owner.adapter instanceof OrderPayAdapter) {
                ((OrderPayAdapter) owner.adapter).deselectAll();
            }
            owner.adapter.notifyDataSetChanged();
        }
        owner.updateCountBadge();
        // Resets the checkbox from the flag, which was just copied from it.
        owner.selectAllBox.setChecked(owner.selectAllChecked);
    }
}
