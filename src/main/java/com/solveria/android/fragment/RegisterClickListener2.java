package com.solveria.android.fragment;

import android.view.View;

class RegisterClickListener2 implements View.OnClickListener{

    final LoginFragment loginFragment;

    RegisterClickListener2(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }


    @Override
    public void onClick(View v) {
        loginFragment.listener.setupToolbar();
    }
}
