/*
 * Confirms the duplicate-order prompt by dismissing the shared static dialog, clearing the owner's
 * dialogShown flag and starting a BookOrderTask with true as its flag.
 */
package com.solveria.android.fragment;

import android.view.View;

class ConfirmSubmitClickListener implements View.OnClickListener {
    final PostSecondFragment owner;

    ConfirmSubmitClickListener(PostSecondFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        PostSecondFragment.duplicateOrderDialog.dismiss();
        owner.dialogShown = false;
        owner.new BookOrderTask(owner.getActivity(), true).execute(new String[]{""});
    }
}
