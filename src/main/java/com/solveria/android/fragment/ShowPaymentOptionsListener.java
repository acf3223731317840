package com.solveria.android.fragment;

import android.view.View;

class ShowPaymentOptionsListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;

    ShowPaymentOptionsListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Opens the add-package dialog; no fragment state changes on this click.
        owner. showAddPackageDialog();
    }
}
