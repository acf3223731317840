/*
 * Handles taps on the number button in ContactDialogFragment by opening the dialer with that
 * number filled in; ACTION_DIAL does not place the call.
 */
package com.solveria.android.dialog;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialClickListener implements View.OnClickListener {
    final ContactDialogFragment contactDialog;

    DialClickListener(ContactDialogFragment contactDialog) {
        this.contactDialog = contactDialog;
    }

    @Override
    public void onClick(View v) {
        Uri telUri = Uri.parse("tel:400555000");
        Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
        // Started through the fragment, so the intent comes from the fragment's host activity.
        contactDialog.startActivity(intent);
    }
}
