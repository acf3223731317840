/*
 * Builds a confirm/cancel dialog from arguments. newInstance stores the title, message and an
 * extra bundle, and onCreateDialog reads them back each time the dialog is built. Confirming hands
 * the extra bundle, unchanged, to the listener given through setListener. That listener is not
 * saved in the arguments, so it has to be set on the instance that is actually shown.
 */
package com.solveria.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

public class MessageDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * These three keys tie newInstance to onCreateDialog, so both must use the same constants.
     */
    private static final String TITLE_KEY = "title";
    private static final String MSG_KEY = "msg";
    private static final String EXT_DATA_KEY = "ext_data";
    private OnConfirmListener listener;
    private String title;
    private String message;
    private Bundle extData;

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        // Arguments exist only when the fragment is created through newInstance; subclasses that
        // skip newInstance override this method.
        Bundle arg = getArguments();
        title = arg.getString(TITLE_KEY);
        message = arg.getString(MSG_KEY);
        // extData may be null if the caller passed null, and it reaches onConfirm as given.
        extData = arg.getBundle(EXT_DATA_KEY);
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setNegativeButton("取消", null);
        // Only the positive button routes to onClick; cancel has a null listener and just
        // dismisses.
        dialog.setPositiveButton("确认", this);
        return dialog.create();
    }

    public static MessageDialogFragment newInstance(String title, String msg, Bundle extData) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle args = new Bundle();
        args.putString(TITLE_KEY, title);
        args.putString(MSG_KEY, msg);
        args.putBundle(EXT_DATA_KEY, extData);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        listener.onConfirm(extData);
    }

    /**
     * 选择事件点击
     */
    public interface OnConfirmListener {
        void onConfirm(Bundle extData);
    }
}
