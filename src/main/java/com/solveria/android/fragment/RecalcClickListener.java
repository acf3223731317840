package com.solveria.android.fragment;

import android.view.View;

class RecalcClickListener implements View.OnClickListener {
    final PostSecondFragment fragment;

    RecalcClickListener(PostSecondFragment fragment2) {
        fragment = fragment2;
    }

    @Override
    public void onClick(View v) {
        // Reopens the payment type dialog instead of calculating directly.
        fragment.showPayTypeDialog();
    }
}
