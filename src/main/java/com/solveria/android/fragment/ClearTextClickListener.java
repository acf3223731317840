/*
 * Click handler that clears its bound EditText by setting its text to an empty string each time
 * the clicked view fires.
 */
package com.solveria.android.fragment;

import android.view.View;
import android.widget.EditText;

class ClearTextClickListener implements View.OnClickListener {
    private final OrderListFragment owner;
    private final EditText text;

    ClearTextClickListener(OrderListFragment orderListFragment, EditText editText) {
        this.owner = orderListFragment;
        this.text = editText;
    }

    @Override
    public void onClick(View v) {
        text.setText("");
    }
}
