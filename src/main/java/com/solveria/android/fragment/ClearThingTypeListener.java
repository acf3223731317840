/*
 * Clear action of the item-type dialog in the international order form.
 */
package com.solveria.android.fragment;

import android.view.View;

class ClearThingTypeListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;

    ClearThingTypeListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Clears the chosen item type, so placing an order asks for it again.
        owner.thingsText.setText("");
        // The text is cleared before the dialog closes, so the form already shows it empty.
        owner.thingDialog.dismiss();
    }
}
