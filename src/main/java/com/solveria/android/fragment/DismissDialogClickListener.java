/*
 * Dismisses the dialog it was built with on click; the stored PostSecondFragment is kept but not
 * read in onClick.
 */
package com.solveria.android.fragment;

import android.app.Dialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final PostSecondFragment owner;
    final Dialog dialog;

    DismissDialogClickListener(PostSecondFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
