/*
 * Writes a verification code posted by LoginSmsReceiver into the code field. The handler holds the
 * field only through a WeakReference, so it does not keep the view alive.
 */
package com.solveria.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.TextView;

import java.lang.ref.WeakReference;

class LoginSmsCodeHandler extends Handler {
    final WeakReference codeView;
    final LoginFragment loginFragment;

    LoginSmsCodeHandler(LoginFragment loginFragment, WeakReference codeView) {
        this.loginFragment = loginFragment;
        this.codeView = codeView;
    }

    @Override
    public void handleMessage(final Message msg) {
        // Codes are written only while the fragment's mode is 2; in any other mode the message is
        // dropped.
        if (loginFragment.mode ==2) {
            String code = msg.getData().getString("code");
            if (!TextUtils.isEmpty(code)) {
                // The view may already have been collected, in which case get() returns null and
                // nothing is written.
                TextView textView=(TextView)codeView.get();
                if(textView!=null)
                    textView.setText(code);
            }
        }
    }
}
