/*
 * Handles the send-code button with the same 11-character phone check used for login. A rejected
 * number sets setSkip(true) on the TimeButton. Otherwise the flag is cleared and a SendCodeTask of
 * type "1" runs for the entered phone.
 */
package com.solveria.android.fragment;

import android.view.View;

class SendCodeClickListener  implements View.OnClickListener {
    final LoginFragment loginFragment;

    SendCodeClickListener(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onClick(View v) {


            if ("".equals(loginFragment.phoneInput.getText().toString())
                    || loginFragment.phoneInput.getText().length() < 11) {
                loginFragment.getToastHelper().show("请输入合法的手机号");
                loginFragment.  sendCodeButton.setSkip(true);
            } else {
            loginFragment.  sendCodeButton.setSkip(false);
                // SendCodeTask is an inner class, so it must be created through the fragment
                // instance.
                LoginFragment.SendCodeTask task = loginFragment.new SendCodeTask(
                        loginFragment.getActivity());
                task.setPhone(loginFragment.phoneInput.getText().toString());
                task.setType("1");
                task.execute("");
            }

    }
}
