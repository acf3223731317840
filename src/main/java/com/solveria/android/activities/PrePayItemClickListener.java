/*
 * Records which recharge package was tapped in PrePayActivity's selectedIndex and has the price
 * grid redrawn to mark it.
 */
package com.solveria.android.activities;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks the tapped recharge package; the grid redraws it as selected.
 */
class PrePayItemClickListener implements AdapterView.OnItemClickListener {
    final PrePayActivity activity;

    PrePayItemClickListener(PrePayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped position becomes selectedIndex; a tap on the selected row sets the same value
        // again.
        activity.selectedIndex = position;
        // The grid redraws its rows, so the new selection is marked and the old one is cleared.
        activity.priceAdapter.notifyDataSetChanged();
    }
}
