/*
 * Cancel-button handler for the settings contact dialog; it holds the Settings activity and the
 * dialog instance handed over by Settings.showContactDialog.
 */
package com.solveria.android.activities;

import android.view.View;

import com.solveria.android.MyView.ConfirmDialog;

class SendEmailListener implements View.OnClickListener {

    final Settings settings;
    final ConfirmDialog dialog;

    SendEmailListener(Settings settings, ConfirmDialog dialog){
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The feedback email is sent first, then the dialog closes, on the same click.
        settings.sendFeedbackEmail();
        dialog.dismiss();
    }
}
