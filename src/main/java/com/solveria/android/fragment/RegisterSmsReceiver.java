/*
 * Receives SMS broadcasts while registering, pulls a verification code out of each message using
 * RegisterFragment.extractVerifyCode, and posts it to RegisterFragment.smsHandler, which fills the
 * code field.
 */
package com.solveria.android.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.telephony.SmsMessage;
import android.text.TextUtils;

class RegisterSmsReceiver extends BroadcastReceiver {
    // 短信广播监听
    final RegisterFragment fragment;

    RegisterSmsReceiver(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each PDU in the "pdus" extra is parsed on its own. Messages with an empty sender address
        // are skipped.
        Object[] pdus = (Object[]) intent.getExtras().get("pdus");
        for (Object pdu : pdus) {
            // Each PDU becomes its own SmsMessage, and its body is read before the sender check.
            SmsMessage smsMessage = SmsMessage.createFromPdu((byte[]) pdu);
            String messageBody = smsMessage.getMessageBody();
            if (!TextUtils.isEmpty(smsMessage.getOriginatingAddress())) {
                // extractVerifyCode decides what counts as a code, and an empty result means the
                // message had none.
                String extractVerifyCode = this.fragment.extractVerifyCode(messageBody);
                // Only a non-empty extracted code is posted, through the static smsHandler, which
                // fills the input field.
                if (!TextUtils.isEmpty(extractVerifyCode)) {
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("code", extractVerifyCode);
                    message.setData(bundle);
                    // A new Message is sent each time, so several codes in one broadcast are
                    // posted in order.
                    RegisterFragment.smsHandler.sendMessage(message);
                }
            }
        }
    }
}
