/*
 * Confirm action of the delete-order dialog. It fills a cancel request for the chosen order, runs
 * it on the owning adapter's CancelOrderTask and closes the dialog at once, leaving the task's
 * onSuccess to update the list.
 */
package com.solveria.android.adapter;

import android.view.View;

import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.bean.request.CancelOrderInput;
import com.solveria.android.view.MyApplication;

class CancelOrderConfirmListener implements View.OnClickListener {
    final OrderListAdapter adapter;
    final int orderID;

    final ConfirmDialog dialog;

    CancelOrderConfirmListener(OrderListAdapter adapter, int orderID, ConfirmDialog dialog) {
        this.adapter = adapter;
        this.orderID = orderID;

        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        // CancelOrderTask is an inner class, so it is created through the adapter instance it
        // belongs to.
        OrderListAdapter.CancelOrderTask task = adapter.new CancelOrderTask(adapter.getContext());
        CancelOrderInput input = new CancelOrderInput();
        input.setToken(MyApplication.accessToken.getToken());
        input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
        // Type 2 is sent along with the logged-in user's token and user id.
        input.setOrderID(orderID);
        input.setType(2);
        task.setInput(input);
        task.execute("");
        dialog.dismiss();
    }
}
