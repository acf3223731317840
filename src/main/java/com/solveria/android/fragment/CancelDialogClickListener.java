/*
 * Closes the dialog it was constructed with when clicked; the stored PostSecondFragment reference
 * is not read in onClick.
 */
package com.solveria.android.fragment;

import android.app.Dialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final PostSecondFragment owner;
    final Dialog dialog;

    CancelDialogClickListener(PostSecondFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
