/*
 * Forwards clicks on the mode label to LoginFragment.toggleMode, which switches between password
 * and SMS-code login.
 */
package com.solveria.android.fragment;

import android.view.View;

class ToggleModeClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    ToggleModeClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        loginFragment.toggleMode();
    }
}
