/*
 * Builds an alert whose only button, given a null listener, just closes it. Callers supply the
 * message.
 */
package com.solveria.android.MyView;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

/**
 * 提示对话框：一条消息和“确定”按钮
 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context) {
        super(context);
        setButton(BUTTON_POSITIVE, "确定", (DialogInterface.OnClickListener) null);
    }
}
