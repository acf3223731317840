/*
 * Opens PostSecondInternationalFragment's payment-type dialog on each click of the pay row.
 */
package com.solveria.android.fragment;

import android.view.View;

class ShowPayTypeDialogListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;

    ShowPayTypeDialogListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Opens the payment-type dialog.
        owner.showPayTypeDialog();
    }
}
