/*
 * Closes the owner's weight dialog, read from its package-visible weightDialog field at click
 * time; no weight is applied on this path.
 */
package com.solveria.android.fragment;

import android.view.View;

class DismissWeightClickListener implements View.OnClickListener {
    final PostSecondInternationalFragment owner;

    DismissWeightClickListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.weightDialog.dismiss();
    }
}
