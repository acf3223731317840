/*
 * Builds a contact dialog whose body is a padded frame holding one button that shows a phone
 * number. Tapping that button goes to DialClickListener, which receives this fragment so it can
 * start the dialer through it. The close button only dismisses, and this class's own onClick is
 * not attached to any button built here.
 */
package com.solveria.android.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.widget.Button;
import android.widget.FrameLayout;

import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;

public class ContactDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("联系我们");
        FrameLayout layout = new FrameLayout(getActivity());
        // 20 is passed to CommonUtils.dpToPx as a dp value, and the result is used as the pixel
        // padding on all four sides, since setPadding takes pixels.
        int padding = CommonUtils.dpToPx(getActivity(), 20.0F);
        layout.setPadding(padding, padding, padding, padding);
        Button button = new Button(getActivity());
        // The label and the number dialed in DialClickListener are separate literals, so changing
        // one requires changing the other.
        button.setText("400555000");
        button.setTextColor(Color.WHITE);
        button.setBackgroundResource(R.drawable.btn_bg_blue);
        layout.addView(button);
        dialog.setView(layout);
        dialog.setNegativeButton("关闭", null);
        // Passing the fragment lets the listener start an activity from it without holding its own
        // Context.
        button.setOnClickListener(new DialClickListener(this));
        return dialog.create();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
