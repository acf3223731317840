/*
 * Opens PostSecondFragment's thing dialog when the thing row is clicked.
 */
package com.solveria.android.fragment;

import android.view.View;

class ShowThingDialogClickListener implements View.OnClickListener {
    final PostSecondFragment owner;

    ShowThingDialogClickListener(PostSecondFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Opens the owner's thing dialog.
        owner.showThingDialog();
    }
}
