/*
 * Click handler for an entered enterprise payment number. When the field is not exactly empty, it
 * starts an AddCompanyTask with that text and closes the owner's addNumDialog; otherwise it shows
 * a toast and leaves the dialog open.
 */
package com.solveria.android.fragment;

import android.view.View;
import android.widget.EditText;

import com.solveria.android.task.AddCompanyTask;

class EnterprisePayClickListener implements View.OnClickListener {
    private final OrderListFragment owner;
    private final EditText text;

    EnterprisePayClickListener(OrderListFragment orderListFragment, EditText editText) {
        this.owner = orderListFragment;
        this.text = editText;
    }

    @Override
    public void onClick(View v) {
        if (!(text.getText().toString()).equals("")) {
            AddCompanyTask task = new AddCompanyTask(owner.getActivity(), text.getText().toString());
            task.execute("");
            owner.addNumDialog.dismiss();
        } else {
            owner.getToastHelper().show("\u8bf7\u8f93\u5165\u4f01\u4e1a\u652f\u4ed8\u53f7");
        }
    }
}
