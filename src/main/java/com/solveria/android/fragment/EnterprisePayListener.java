/*
 * Handler for the enterprise monthly-settlement choice in the pay-type dialog. With a known
 * company id it labels the pay type and sets orderType to 2; otherwise it opens the dialog for
 * entering a company number.
 */
package com.solveria.android.fragment;

import android.app.Dialog;
import android.view.View;

class EnterprisePayListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;
    final Dialog dialog;

    EnterprisePayListener(PostSecondInternationalFragment owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        // Zero means no company id is held yet.
        if (owner. qyCompanyID != 0) {
            owner. payTypeText.setText("企业月结（" + owner. shortName + ")");
            owner. payTypeHint.setHint("Enterprise monthly closing");

            owner. orderType = 2;

            dialog.dismiss();
        } else {
            owner. showAddCompanyNumDialog();
            dialog.dismiss();
        }
    }
}
