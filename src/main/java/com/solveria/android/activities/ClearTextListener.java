/*
 * Clears the EditText it was built with when its view is clicked; nothing else in the dialog or
 * the activity changes.
 */
package com.solveria.android.activities;

import android.view.View;
import android.widget.EditText;

class ClearTextListener implements View.OnClickListener {

    final SwitchComActivity activity;
    final EditText editText;

    ClearTextListener(SwitchComActivity activity, EditText editText){
        this.activity = activity;
        this.editText = editText;
    }

    @Override
    public void onClick(View v) {
        editText.setText("");
    }
}
