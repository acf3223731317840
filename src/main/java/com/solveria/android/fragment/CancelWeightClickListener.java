/*
 * Cancel button of PostSecondFragment's weight dialog.
 */
package com.solveria.android.fragment;

import android.view.View;

class CancelWeightClickListener implements View.OnClickListener {
    /**
     * weightDialog must exist before this listener's click can arrive, since it is dismissed
     * directly.
     */
    final PostSecondFragment fragment;

    CancelWeightClickListener(PostSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Closes the weight dialog, leaving weightText and the stored weight unchanged.
        fragment.weightDialog.dismiss();
    }
}
