/*
 * Routes login button clicks to LoginFragment.onLoginClick, passing the clicked view so the
 * fragment can hide the keyboard.
 */
package com.solveria.android.fragment;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final LoginFragment loginFragment;

    LoginClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {
        loginFragment.onLoginClick(v);
    }
}
