package com.solveria.android.activities;

import android.view.View;

import com.solveria.android.MyView.ConfirmDialog;

class DeleteCompanyClickListener implements View.OnClickListener {

    final SwitchComActivity.ComAdapter adapter;
    final int position;
    final ConfirmDialog dialog;

    /**
     * DeleteCompanyTask sends position to the server as the company id.
     */
    DeleteCompanyClickListener(SwitchComActivity.ComAdapter adapter,int position,ConfirmDialog dialog){
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes right away. The task reports its result later with a toast.
        new DeleteCompanyTask(this).execute();
        dialog.dismiss();;
    }
}
