/*
 * Opens OrderDetailFragment's cancel dialog when the cancel control is clicked.
 */
package com.solveria.android.fragment;

import android.view.View;

class ShowCancelDialogClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    ShowCancelDialogClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Every click simply opens the fragment's cancel dialog.
        fragment.showCancelDialog();
    }
}
