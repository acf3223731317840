package com.solveria.android.fragment;

import android.view.View;

class ClearQueryListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;

    ClearQueryListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Clears the chosen item type, so placing an order asks for it again.
        owner.thingsText.setText("");
        owner.thingDialog.dismiss();
    }
}
