/*
 * Dismisses the dialog handed in at construction; the PostSecondInternationalFragment reference is
 * stored alongside it, but the click path reads only the dialog.
 */
package com.solveria.android.fragment;

import android.app.Dialog;
import android.view.View;

class CloseDialogClickListener implements View.OnClickListener {
    final PostSecondInternationalFragment owner;
    final Dialog dialog;

    CloseDialogClickListener(PostSecondInternationalFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
