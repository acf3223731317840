package com.solveria.android.fragment;

import android.view.View;

/**
 * Opens the owner's company dialog.
 */
class SimpleActionClickListener implements View.OnClickListener {
    final PostSecondFragment owner;

    SimpleActionClickListener(PostSecondFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showCompanyDialog();
    }
}
