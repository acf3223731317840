/*
 * Empties the owner's things text field, then dismisses the owner's thing dialog, reading both
 * through package-visible fields of the fragment at click time.
 */
package com.solveria.android.fragment;

import android.view.View;

class ClearAndDismissClickListener implements View.OnClickListener {
    final PostSecondInternationalFragment owner;

    ClearAndDismissClickListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.thingsText.setText("");
        owner.thingDialog.dismiss();
    }
}
