/*
 * Cancel button of the duplicate-order dialog: it closes the dialog and submits nothing.
 */
package com.solveria.android.fragment;

import android.view.View;

class DismissDuplicateOrderListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;

    DismissDuplicateOrderListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        // Closes the static messageDialog, which all PostSecondInternationalFragment instances
        // share.
        PostSecondInternationalFragment.messageDialog.dismiss();

        // Clears the flag without submitting, so the next submit may show the duplicate dialog
        // again.
        owner. hasShownDuplicateDialog = false;
    }
}
