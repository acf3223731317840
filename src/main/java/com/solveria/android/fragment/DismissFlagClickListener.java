/*
 * Closes the shared duplicate-order dialog without booking anything and resets the owner's
 * dialogShown flag to false.
 */
package com.solveria.android.fragment;

import android.view.View;

class DismissFlagClickListener implements View.OnClickListener {
    final PostSecondFragment owner;

    DismissFlagClickListener(PostSecondFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PostSecondFragment.duplicateOrderDialog.dismiss();
        owner.dialogShown = false;
    }
}
