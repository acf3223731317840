/*
 * Click handler for refunds built like CancelOrderListener. It calls submitCancel, then marks the
 * order refunded in red and hides the scroll, cancel and pay views when the status label has text.
 * Finally it closes the wait dialog and shows the message dialog with a notice that the request
 * was received.
 */
package com.solveria.android.fragment;

import android.graphics.Color;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.MyView.MessageDialog;

class RefundConfirmListener implements View.OnClickListener {
    final OrderDetailFragment owner;
    final AlertDialog messageDialog;
    final ConfirmDialog waitDialog;

    RefundConfirmListener(OrderDetailFragment fragment, AlertDialog dialog, ConfirmDialog waitDialog) {
        owner = fragment;
        messageDialog = dialog;
        this.waitDialog = waitDialog;
    }

    @Override
    public void onClick(View view) {
        owner.submitCancel();
        if (!owner.tvOrderStatus.getText().toString().equals("")) {
            owner.scrollLayout.setVisibility(View.GONE);
            owner.cancelComButton.setVisibility(View.GONE);
            owner.tvOrderStatus.setText("已退款");
            owner.tvOrderStatus.setTextColor(Color.RED);
            owner.payLayout.setVisibility(View.GONE);
            owner.scrollLayout.setVisibility(View.GONE);
        }
        ((MessageDialog) messageDialog).setMessage("亲，您的退款申请我们已经收到，小马哥会尽快处理！");
        waitDialog.dismiss();
        messageDialog.show();
    }
}
