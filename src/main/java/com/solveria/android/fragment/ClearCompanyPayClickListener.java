/*
 * Clear button bound to one text field of PostSecondFragment.
 */
package com.solveria.android.fragment;

import android.view.View;
import android.widget.EditText;

/**
 * Empties the given field; owner is not used.
 */
class ClearCompanyPayClickListener implements View.OnClickListener {
    final PostSecondFragment owner;
    /**
     * Fixed at construction, so each field that needs clearing gets its own listener.
     */
    final EditText textField;

    ClearCompanyPayClickListener(PostSecondFragment owner, EditText textField) {
        this.owner = owner;
        this.textField = textField;
    }

    @Override
    public void onClick(View v) {
        // Any watchers on that field run for this change as well.
        textField.setText("");
    }
}
