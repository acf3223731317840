/*
 * Empties the owning AddressListFragment's search field when tapped, by setting its text to an
 * empty string.
 */
package com.solveria.android.fragment;

import android.view.View;

class ClearSearchClickListener implements View.OnClickListener {

    final AddressListFragment owner;

    ClearSearchClickListener(AddressListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.searchEdit.setText("");
    }
}
