/*
 * Reads incoming SMS and passes any verification code found to the login screen. Each PDU from the
 * broadcast becomes an SmsMessage, and its body goes through LoginFragment.extractVerifyCode. A
 * non-empty code is posted to the fragment's handler under the key "code".
 */
package com.solveria.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;

class LoginSmsReceiver extends BroadcastReceiver {

    final LoginFragment loginFragment;

    LoginSmsReceiver(LoginFragment loginFragment) {
        this.loginFragment = loginFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Expects the intent's extras to hold the standard "pdus" array of an SMS broadcast.
        Object[] objs = (Object[]) intent.getExtras().get("pdus");
        // Each PDU is parsed and searched on its own, so one broadcast can post several codes.
        for (Object object : objs) {
            SmsMessage sms = SmsMessage.createFromPdu((byte[]) object);
            String body = sms.getMessageBody();
            String address = sms.getOriginatingAddress(); // 短信的来源
            // Only requires a non-empty sender address; the sender is not otherwise compared.
            if (!TextUtils.isEmpty(address)
            ) { // 符合条件进去
                String code = loginFragment.extractVerifyCode(body);
                if (!TextUtils.isEmpty(code)) { // 验证码不为空时自动填入EdiTextView
                    Message msg = new Message();
                    Bundle data = new Bundle();
                    data.putString("code", code);
                    msg.setData(data);
                    // The code goes through the handler rather than straight to the view, so the
                    // handler decides, by the fragment's mode, whether to fill the field.
                    loginFragment.handler.sendMessage(msg);
                }
            }
        }
    }
}
