/*
 * Click handler that empties PostSecondFragment's thingsText and closes thingDialog, with no check
 * on the input as ApplyTextClickListener makes.
 */
package com.solveria.android.fragment;

import android.view.View;

class ClearDialogClickListener implements View.OnClickListener {
    final PostSecondFragment fragment;

    ClearDialogClickListener(PostSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.thingsText.setText("");
        fragment.thingDialog.dismiss();
    }
}
