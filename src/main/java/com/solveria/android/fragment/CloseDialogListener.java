/*
 * Click handler that dismisses the Dialog passed to its constructor, so a button placed in that
 * dialog closes it.
 */
package com.solveria.android.fragment;

import android.app.Dialog;
import android.view.View;

class CloseDialogListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;
    final Dialog dialog;

    CloseDialogListener(PostSecondInternationalFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
