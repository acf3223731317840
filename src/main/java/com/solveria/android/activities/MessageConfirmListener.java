/*
 * Clears the signed-in user's stored messages after the confirm dialog is accepted. It deletes
 * them through MessageDao, swaps a new MessageFragment into the message container under the tag
 * "message" so the list is rebuilt, and dismisses the dialog.
 */
package com.solveria.android.activities;

import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.R;
import com.solveria.android.dao.MessageDao;
import com.solveria.android.fragment.MessageFragment;
import com.solveria.android.view.MyApplication;

class MessageConfirmListener implements View.OnClickListener {
    final MessageActivity activity;
    final ConfirmDialog dialog;

    MessageConfirmListener(MessageActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Deletes by the signed-in user's phone, so MyApplication.accessToken must be set.
        new MessageDao(activity).deleteMessages(MyApplication.accessToken.getUserInfo().getPhone());
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_message, new MessageFragment(), "message");
        // commit throws IllegalStateException if the activity has already saved its instance
        // state, so this must run while the activity is active.
        transaction.commit();
        dialog.dismiss();
    }
}
