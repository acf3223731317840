/*
 * Handler for the individual-pay choice in the pay-type dialog: it labels the pay type, sets the
 * fragment's orderType to 1 and closes the dialog.
 */
package com.solveria.android.fragment;

import android.app.Dialog;
import android.view.View;

class IndividualPayListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;
    final Dialog dialog;

    IndividualPayListener(PostSecondInternationalFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        owner. payTypeText.setText("个人现付");
        owner. payTypeHint.setHint("Individual pay");

        // PlaceOrderListener treats orderType 0 as no payment method chosen.
        owner. orderType = 1;

        dialog.dismiss();
    }
}
