/*
 * Opens PostSecondInternationalFragment's item-type dialog on each click of the item row.
 */
package com.solveria.android.fragment;

import android.view.View;

class ShowThingDialogListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;

    ShowThingDialogListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Opens the item-type dialog.
        owner.showThingDialog();
    }
}
