/*
 * Click handler that closes PostFragment's enterprise-number dialog without submitting anything
 * typed into it.
 */
package com.solveria.android.fragment;

import android.view.View;

class CancelAddComClickListener implements View.OnClickListener {
    final PostFragment fragment;

    CancelAddComClickListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.addComDialog.dismiss();
    }
}
