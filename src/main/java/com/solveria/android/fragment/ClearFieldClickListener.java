/*
 * Sets the owner's memo input to an empty string on click, reading the fragment's package-visible
 * memoInput field, which must already be assigned.
 */
package com.solveria.android.fragment;

import android.view.View;

class ClearFieldClickListener implements View.OnClickListener {
    final PostSecondFragment owner;

    ClearFieldClickListener(PostSecondFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.memoInput.setText("");
    }
}
