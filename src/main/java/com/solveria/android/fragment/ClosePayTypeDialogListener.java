/*
 * Close button of the payment-type dialog in PostSecondInternationalFragment.
 */
package com.solveria.android.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Only closes the given dialog; no fragment state changes on this button.
 */
class ClosePayTypeDialogListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;
    /**
     * Passed in rather than read from the owner, so the listener closes the dialog it was built
     * for.
     */
    final Dialog dialog;

    ClosePayTypeDialogListener(PostSecondInternationalFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
