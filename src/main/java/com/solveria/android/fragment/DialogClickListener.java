package com.solveria.android.fragment;

import android.view.View;

class DialogClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    DialogClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Every click simply opens the fragment's cancel dialog.
        fragment.showCancelDialog();
    }
}
