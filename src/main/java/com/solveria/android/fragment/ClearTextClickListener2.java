package com.solveria.android.fragment;

import android.view.View;
import android.widget.EditText;

/**
 * Empties the given field; owner is not used.
 */
class ClearTextClickListener2 implements View.OnClickListener {
    final PostSecondFragment owner;
    final EditText textField;

    ClearTextClickListener2(PostSecondFragment owner, EditText textField) {
        this.owner = owner;
        this.textField = textField;
    }

    @Override
    public void onClick(View v) {
        textField.setText("");
    }
}
