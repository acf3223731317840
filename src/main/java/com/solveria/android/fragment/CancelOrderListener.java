/*
 * Click handler that calls submitCancel on OrderDetailFragment, then marks the order cancelled in
 * red and hides the scroll, cancel and pay views when the status label has text; the dialog is
 * closed in either case.
 */
package com.solveria.android.fragment;

import android.graphics.Color;
import android.support.v7.app.AppCompatDialog;
import android.view.View;

class CancelOrderListener implements View.OnClickListener {
    final OrderDetailFragment owner;
    final AppCompatDialog dialog;

    CancelOrderListener(OrderDetailFragment fragment, AppCompatDialog alertDialog) {
        owner = fragment;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        owner.submitCancel();
        // An empty status label skips the view update, but submitCancel has already been called by
        // this point.
        if (!owner.tvOrderStatus.getText().toString().equals("")) {
            owner.scrollLayout.setVisibility(View.GONE);
            owner.cancelComButton.setVisibility(View.GONE);
            owner.tvOrderStatus.setText("已取消订单");
            owner.tvOrderStatus.setTextColor(Color.RED);
            owner.payLayout.setVisibility(View.GONE);
            owner.scrollLayout.setVisibility(View.GONE);
        }
        dialog.dismiss();
    }
}
