/*
 * Re-enables a submit button, restores its label to the given text and shows a short failure
 * toast.
 */
package com.solveria.android.Utils;

import android.content.Context;
import android.widget.Button;
import android.widget.Toast;

/**
 * 提交失败后恢复按钮并提示
 */
public class ButtonToast {

    public static void enableAndNotify(Button button, String text, Context context) {
        button.setEnabled(true);
        button.setText(text);
        Toast.makeText(context, "提交失败，请重试", Toast.LENGTH_SHORT).show();
    }
}
