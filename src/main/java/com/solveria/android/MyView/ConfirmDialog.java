/*
 * Shows a dialog built from the dialog_confirm layout, with a message and two buttons. The
 * constructor wires Cancel to dismiss. Callers chain setMessage and setOnConfirmClickListener,
 * then show the dialog.
 */
package com.solveria.android.MyView;

import android.content.Context;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.widget.TextView;

import com.solveria.android.R;

/**
 * 确认对话框：提示文字 + 取消 / 确定，取消默认关闭对话框
 */
public class ConfirmDialog extends AppCompatDialog {

    private final TextView messageText;
    private final View confirmButton;
    private final View cancelButton;

    public ConfirmDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_confirm);
        messageText = (TextView) findViewById(R.id.tv_dialog_message);
        confirmButton = findViewById(R.id.btn_dialog_confirm);
        cancelButton = findViewById(R.id.btn_dialog_cancel);
        // This default is lost if setCancelListener is called, because a view holds only one click
        // listener.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    public ConfirmDialog setMessage(String message) {
        messageText.setText(message);
        return this;
    }

    /**
     * Confirm has no default action, so the listener passed here decides whether the dialog is
     * dismissed.
     */
    public ConfirmDialog setOnConfirmClickListener(View.OnClickListener listener) {
        confirmButton.setOnClickListener(listener);
        return this;
    }

    /**
     * Returns void, unlike the other setters, so it has to end a call chain.
     */
    public void setCancelListener(View.OnClickListener listener) {
        cancelButton.setOnClickListener(listener);
    }
}
