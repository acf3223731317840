/*
 * Click handler that empties the EditText it was built with, giving a one-tap clear button for a
 * field shown by PostSecondInternationalFragment.
 */
package com.solveria.android.fragment;

import android.view.View;
import android.widget.EditText;

class ClearTextListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;
    final EditText editText;

    ClearTextListener(PostSecondInternationalFragment owner, EditText editText) {
        this.owner = owner;
        this.editText = editText;
    }

    @Override
    public void onClick(View view) {
        editText.setText("");
    }
}
