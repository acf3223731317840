/*
 * Click handler for the message screen's clear button. It chooses between a confirmation dialog
 * and a toast using the activity's messagesEmpty flag.
 */
package com.solveria.android.activities;

import android.view.View;

/**
 * Handles the clear-messages button.
 */
class ClearMessagesListener implements View.OnClickListener {
    final MessageActivity activity;

    ClearMessagesListener(MessageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The clear dialog appears only when messagesEmpty is false; otherwise the empty-messages
        // toast is shown.
        if (!activity.messagesEmpty) {
            activity.showClearConfirmDialog();
        } else {
            activity.getToastHelper().show("消息为空！");
        }
    }
}
