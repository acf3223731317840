/*
 * Runs the points exchange once the confirm dialog's button is clicked. It starts a new
 * IntegralExchangeTask on the goods activity, then dismisses the dialog, so each click launches
 * its own task.
 */
package com.solveria.android.activities;

import android.view.View;

import com.solveria.android.MyView.ConfirmDialog;

class ExchangeConfirmListener implements View.OnClickListener {
    final GoodsActivity activity;
    final ConfirmDialog dialog;

    ExchangeConfirmListener(GoodsActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        activity.new IntegralExchangeTask(activity).execute(new String[]{""});
        dialog.dismiss();
    }
}
