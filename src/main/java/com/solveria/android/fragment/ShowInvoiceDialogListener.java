/*
 * Opens PostSecondInternationalFragment's invoice dialog on each click of the invoice row.
 */
package com.solveria.android.fragment;

import android.view.View;

class ShowInvoiceDialogListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;

    ShowInvoiceDialogListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Opens the invoice dialog.
        owner.showInvoiceDialog();
    }
}
