/*
 * Starts the system contact picker from PostAddressFragment's address form.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.provider.ContactsContract;
import android.view.View;

/**
 * Opens the phone's contacts; the picked contact comes back to the form under request code 9.
 */
class SelectContactsClickListener implements View.OnClickListener {
    final PostAddressFragment fragment;

    SelectContactsClickListener(PostAddressFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // ACTION_PICK on the contacts URI returns the chosen contact's URI in the result data,
        // which onActivityResult receives.
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI), PostAddressFragment.REQUEST_CONTACTS);
    }
}
