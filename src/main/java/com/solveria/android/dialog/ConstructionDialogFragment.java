/*
 * Shows a fixed notice with a single dismiss button; it is typed as a MessageDialogFragment but
 * builds its own dialog, so it needs none of the base class's arguments.
 */
package com.solveria.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

public class ConstructionDialogFragment extends MessageDialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("通知");
        dialog.setMessage("该区域的示例服务点正在建设中。");
        // A null listener means the button only dismisses the dialog.
        dialog.setNegativeButton("确定", null);
        return dialog.create();
    }

    /**
     * Sets no arguments, which works only because onCreateDialog here never reads them.
     */
    public static ConstructionDialogFragment newInstance() {
        return new ConstructionDialogFragment();
    }
}
