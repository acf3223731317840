/*
 * Toggles one row of OrderPrintAdapter on a tap, flipping the row's checkbox and writing the new
 * state into the adapter's checkedStates under the position fixed at construction.
 */
package com.solveria.android.adapter;

import android.view.View;

class PrintCheckClickListener implements View.OnClickListener {

    final OrderPrintAdapter adapter;
    final OrderPrintAdapter.PrintViewHolder holder;
    final int position;

    PrintCheckClickListener(OrderPrintAdapter adapter, OrderPrintAdapter.PrintViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The checkbox's current state, set from the map in getView, decides which way the toggle
        // goes.
        if (holder.checkBox.isChecked()) {
            holder.checkBox.setChecked(false);
            adapter.checkedStates.put(position, false);
        } else {
            holder.checkBox.setChecked(true);
            adapter.checkedStates.put(position, true);
        }
    }
}
