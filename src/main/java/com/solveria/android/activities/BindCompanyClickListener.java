/*
 * Confirm button for the add-company dialog. A non-empty code in editText starts an AddCompanyTask
 * and closes the dialog. Empty input leaves the dialog open and shows a toast instead.
 */
package com.solveria.android.activities;

import android.view.View;
import android.widget.EditText;

class BindCompanyClickListener implements View.OnClickListener {

    final SwitchComActivity activity;
    final EditText editText;
    final android.support.v7.app.AlertDialog dialog;

    BindCompanyClickListener(SwitchComActivity activity, EditText editText,android.support.v7.app.AlertDialog dialog){
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(!editText.getText().toString().equals("")){
            String comCode = editText.getText().toString();
            // The task keeps this listener so it can reach the activity when its result arrives.
            new AddCompanyTask(this,comCode).execute();
            dialog.dismiss();
        }else{
            activity.getToastHelper().show("请输入企业支付号");
        }
    }
}
