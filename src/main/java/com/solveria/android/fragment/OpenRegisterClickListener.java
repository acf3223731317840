/*
 * Forwards a login-screen click to LoginFragment's listener so that the register screen is shown.
 */
package com.solveria.android.fragment;

import android.view.View;

class OpenRegisterClickListener implements View.OnClickListener{

    final LoginFragment loginFragment;

    OpenRegisterClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }


    @Override
    public void onClick(View v) {
        // If listener is null when a click arrives, this line throws.
        loginFragment.listener.showRegister();
    }
}
