/*
 * Plus button of the item count in the international order form.
 */
package com.solveria.android.fragment;

import android.view.View;
import android.widget.TextView;

/**
 * Each click raises the owner's thingCount by one and shows the new count. There is no
 * upper limit.
 */
class IncrementClickListener implements View.OnClickListener {
    final PostSecondInternationalFragment owner;
    /**
     * Fixed at construction; the listener writes the count into this view and no other.
     */
    final TextView countView;

    IncrementClickListener(PostSecondInternationalFragment postSecondInternationalFragment, TextView textView) {
        this.owner = postSecondInternationalFragment;
        this.countView = textView;
    }

    @Override
    public void onClick(View view) {
        // The count lives on the owner, so it outlasts this view; for example, 3 becomes 4 and "4"
        // is shown.
        this.owner.thingCount++;
        this.countView.setText(String.valueOf(this.owner.thingCount));
    }
}
