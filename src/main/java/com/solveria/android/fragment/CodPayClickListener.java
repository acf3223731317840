/*
 * Selects pay on delivery from a payment dialog by writing the owner's label and payment fields,
 * closing the dialog and asking the owner to recalculate.
 */
package com.solveria.android.fragment;

import android.app.Dialog;
import android.view.View;

class CodPayClickListener implements View.OnClickListener {
    final PostSecondFragment owner;
    final Dialog dialog;

    CodPayClickListener(PostSecondFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        owner.payTypeText.setText("到付");
        owner.codMode = 1;
        owner.isToPay = false;
        owner.orderMode = 3;
        dialog.dismiss();
        // The three fields are assigned before this call, so tryCalculate runs with codMode 1,
        // isToPay false and orderMode 3.
        owner.tryCalculate();
    }
}
