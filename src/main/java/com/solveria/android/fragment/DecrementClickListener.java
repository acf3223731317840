/*
 * Lowers the owner's thingCount by one and writes the new value into the given text view, never
 * letting the count drop below 1.
 */
package com.solveria.android.fragment;

import android.view.View;
import android.widget.TextView;

class DecrementClickListener implements View.OnClickListener {
    final PostSecondInternationalFragment owner;
    final TextView countText;

    DecrementClickListener(PostSecondInternationalFragment owner, TextView view) {
        this.owner = owner;
        this.countText = view;
    }

    @Override
    public void onClick(View v) {
        // A count of 2 becomes 1; at 1 the click does nothing and the text stays as it was.
        if (owner.thingCount > 1) {
            owner.thingCount--;
            countText.setText(String.valueOf(owner.thingCount));
        }
    }
}
