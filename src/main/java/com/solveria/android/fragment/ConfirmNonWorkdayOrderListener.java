/*
 * Confirm-button handler for the weekend prompt raised by PlaceOrderListener: it closes the prompt
 * and then submits the order through the fragment's SubmitOrderTask.
 */
package com.solveria.android.fragment;

import android.view.View;

import com.solveria.android.Base.XmApplication;
import com.solveria.android.MyView.ConfirmDialog;

class ConfirmNonWorkdayOrderListener implements View.OnClickListener {

    final PlaceOrderListener parent;
    final ConfirmDialog dialog;

    ConfirmNonWorkdayOrderListener(PlaceOrderListener parent, ConfirmDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();

        // This is the same submission call that UmengUpdateResponseListener makes when no update
        // is found.
        parent.owner. new SubmitOrderTask(XmApplication.getContext(), false).execute("");
    }

}
