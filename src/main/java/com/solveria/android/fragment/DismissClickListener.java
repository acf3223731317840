package com.solveria.android.fragment;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final PostSecondFragment fragment;

    DismissClickListener(PostSecondFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void onClick(View view) {
        // Closes the weight dialog, leaving weightText and the stored weight unchanged.
        fragment.weightDialog.dismiss();
    }
}
