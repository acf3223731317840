/*
 * Requests an SMS verification code when the phone field is non-empty and at least 11 characters
 * long, starting a fresh SmsCodeTask with the number and the fixed code "2". A valid number calls
 * setSkip(false) on the send button before the task runs. An invalid one shows a toast and calls
 * setSkip(true).
 */
package com.solveria.android.fragment;

import android.view.View;

class SendSmsClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    SendSmsClickListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void onClick(View view) {
        if (!"".equals(this.fragment.phoneText.getText().toString()) && this.fragment.phoneText.getText().length() >= 11) {
            this.fragment.sendCodeButton.setSkip(false);
            RegisterFragment.SmsCodeTask smscodetask = this.fragment.new SmsCodeTask(this.fragment.getActivity());
            smscodetask.setPhone(this.fragment.phoneText.getText().toString());
            smscodetask.setSmsCode("2");
            smscodetask.execute(new String[]{""});
            return;
        }
        this.fragment.getToastHelper().show("请输入合法的手机号");
        this.fragment.sendCodeButton.setSkip(true);
    }
}
