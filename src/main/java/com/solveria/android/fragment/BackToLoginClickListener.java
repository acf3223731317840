/*
 * Back-to-login button of the register screen, forwarded to the fragment's listener.
 */
package com.solveria.android.fragment;

import android.view.View;

class BackToLoginClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    BackToLoginClickListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    /**
     * mListener must be set by the time of the click, since it is called directly.
     */
    @Override
    public void onClick(View view) {
        // The click only forwards to the fragment's listener. Nothing is validated here.
        this.fragment.mListener.onCancel();
    }
}
