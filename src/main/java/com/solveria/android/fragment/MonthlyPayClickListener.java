/*
 * Handles the monthly billing option in PostSecondFragment's pay type dialog by writing the choice
 * straight into the owner's fields.
 */
package com.solveria.android.fragment;

import android.app.Dialog;
import android.view.View;

/**
 * Chooses company monthly billing: with a bound company, orderMode 2, codMode 0 and no
 * prepayment; without one, the add-company dialog opens. The pay type dialog closes either way.
 */
class MonthlyPayClickListener implements View.OnClickListener {
    final PostSecondFragment owner;
    final Dialog dialog;

    MonthlyPayClickListener(PostSecondFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // A qyCompanyId of 0 means no company is bound. Unlike personal pay, this option does not
        // call tryCalculate.
        if (owner.qyCompanyId != 0) {
            owner.payTypeText.setText("企业月结(" + owner.shortName + ")");
            owner.codMode = 0;
            owner.isToPay = false;
            owner.orderMode = 2;
        } else {
            owner.showAddComNumDialog();
        }
        dialog.dismiss();
    }
}
