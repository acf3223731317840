/*
 * Confirm button of the duplicate-order dialog: it closes the dialog and submits the order again.
 */
package com.solveria.android.fragment;

import android.view.View;

class ConfirmDuplicateOrderListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;

    ConfirmDuplicateOrderListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        // messageDialog is static, so this closes whichever dialog was last stored there, for any
        // fragment instance.
        PostSecondInternationalFragment.messageDialog.dismiss();

        // The flag is cleared before resubmitting, so the duplicate dialog can be shown again
        // later.
        owner. hasShownDuplicateDialog = false;

        // A new SubmitOrderTask is built with true on this confirmed path, after the dismiss and
        // the flag reset.
        owner. new SubmitOrderTask(owner. getActivity(), true).execute("");
    }
}
