/*
 * Keeps the PostAddressActivity and launches the pick on that activity, so the picked contact is
 * delivered to its onActivityResult rather than to this listener.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the phone's contacts; the picked contact comes back to the form under request code 9.
 */
class SelectContactsLayoutListener implements View.OnClickListener {
    final PostAddressActivity activity;

    SelectContactsLayoutListener(PostAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), 9);
    }
}
