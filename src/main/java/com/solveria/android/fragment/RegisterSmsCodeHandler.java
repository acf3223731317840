/*
 * Runs on the thread it is bound to and writes each posted verification code into
 * RegisterFragment's code field.
 */
package com.solveria.android.fragment;

import android.os.Handler;
import android.os.Message;

class RegisterSmsCodeHandler extends Handler {
    // 在验证码输入框内自动填充收到的验证码
    final RegisterFragment fragment;

    /**
     * Keeps a strong reference to the fragment whose field it fills.
     */
    RegisterSmsCodeHandler(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void handleMessage(Message message) {
        // A message without a "code" entry clears the field, because the string is then null.
        this.fragment.vercodeText.setText(message.getData().getString("code"));
    }
}
