/*
 * Opens PostSecondInternationalFragment's add-package dialog on each click.
 */
package com.solveria.android.fragment;

import android.view.View;

class ShowAddPackageDialogListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;

    ShowAddPackageDialogListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Opens the add-package dialog; no fragment state changes on this click.
        owner. showAddPackageDialog();
    }
}
