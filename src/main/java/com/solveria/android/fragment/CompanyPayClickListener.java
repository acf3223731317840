/*
 * Submits an enterprise payment number typed into a dialog. A non-empty value starts the owner's
 * CompanyQueryTask with that text and closes the dialog. An empty value shows a toast asking for
 * the number and leaves the dialog open, so the user can correct it.
 */
package com.solveria.android.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class CompanyPayClickListener implements View.OnClickListener {
    final PostSecondFragment owner;
    final EditText textField;
    final Dialog dialog;

    CompanyPayClickListener(PostSecondFragment owner, EditText text, Dialog dialog) {
        this.owner = owner;
        this.textField = text;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!textField.getText().toString().equals("")) {
            owner.new CompanyQueryTask(owner.getActivity(),
                    textField.getText().toString()).execute(new String[]{""});
            dialog.dismiss();
        } else {
            owner.getToastHelper().show("请输入企业支付号");
        }
    }
}
