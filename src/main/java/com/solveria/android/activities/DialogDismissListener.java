/*
 * Closes the given AlertDialog on click and does nothing else: no request is sent and no activity
 * state changes.
 */
package com.solveria.android.activities;

import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final SwitchComActivity activity;
    final android.support.v7.app.AlertDialog dialog;

    DialogDismissListener(SwitchComActivity activity, android.support.v7.app.AlertDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
