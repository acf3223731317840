/*
 * Confirm action for unbinding a company. A click starts a DeleteCompanyTask, which reads
 * companyId and adapter back from this listener, and then closes the confirmation dialog.
 */
package com.solveria.android.activities;

import android.view.View;

import com.solveria.android.MyView.ConfirmDialog;

class DeleteCompanyClickListener implements View.OnClickListener {

    final SwitchComActivity.ComAdapter adapter;
    /**
     * ID of the company the server is asked to unbind.
     */
    final int companyId;
    final ConfirmDialog dialog;

    DeleteCompanyClickListener(SwitchComActivity.ComAdapter adapter,int companyId,ConfirmDialog dialog){
        this.adapter = adapter;
        this.companyId = companyId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        new DeleteCompanyTask(this).execute();
        dialog.dismiss();;
    }
}
