/*
 * Opens PostSecondFragment's time dialog from the time row.
 */
package com.solveria.android.fragment;

import android.view.View;

/**
 * Opens the owner's time dialog.
 */
class SelectTimeClickListener implements View.OnClickListener {
    final PostSecondFragment owner;

    SelectTimeClickListener(PostSecondFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showTimeDialog();
    }
}
