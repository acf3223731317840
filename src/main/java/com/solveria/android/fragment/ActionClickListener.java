package com.solveria.android.fragment;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final PostSecondFragment owner;

    ActionClickListener(PostSecondFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Opens the owner's thing dialog.
        owner.showThingDialog();
    }
}
