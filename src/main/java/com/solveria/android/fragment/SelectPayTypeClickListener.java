/*
 * Reopens PostSecondFragment's payment type dialog from the pay type row.
 */
package com.solveria.android.fragment;

import android.view.View;

class SelectPayTypeClickListener implements View.OnClickListener {
    final PostSecondFragment fragment;

    SelectPayTypeClickListener(PostSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Reopens the payment type dialog instead of calculating directly.
        fragment.showPayTypeDialog();
    }
}
