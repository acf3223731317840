/*
 * Clear button in the address search header.
 */
package com.solveria.android.fragment;

import android.view.View;

class ClearAddressSearchClickListener implements View.OnClickListener {

    final AddressListFragment owner;

    ClearAddressSearchClickListener(AddressListFragment owner) {
        this.owner = owner;
    }

    /**
     * Emptying the box fires AddressSearchTextWatcher, which hides the buttons and reloads the
     * list with no keyword.
     */
    @Override
    public void onClick(View v) {
        // Does the same as ClearSearchClickListener: it only empties the field.
        owner.searchEdit.setText("");
    }
}
