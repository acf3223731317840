/*
 * Clear button of PostFragment's add-company dialog.
 */
package com.solveria.android.fragment;

import android.view.View;

class ClearAddComClickListener implements View.OnClickListener {
    /**
     * comNumInput is read at click time, so it must already point at the dialog's input.
     */
    final PostFragment fragment;

    ClearAddComClickListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Empties the input of the most recently built add-company dialog.
        fragment.comNumInput.setText("");
    }
}
