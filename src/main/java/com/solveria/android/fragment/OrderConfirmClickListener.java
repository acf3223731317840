/*
 * Confirm button of the weekend order prompt: it closes the confirm dialog, then starts a
 * BookOrderTask on the fragment behind the OrderSubmitClickListener, using the application context
 * and false.
 */
package com.solveria.android.fragment;

import android.view.View;

import com.solveria.android.Base.XmApplication;
import com.solveria.android.MyView.ConfirmDialog;

class OrderConfirmClickListener implements View.OnClickListener {
    final OrderSubmitClickListener owner;
    final ConfirmDialog dialog;

    OrderConfirmClickListener(OrderSubmitClickListener owner, ConfirmDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.owner.new BookOrderTask(XmApplication.getContext(), false).execute(new String[]{""});
    }
}
