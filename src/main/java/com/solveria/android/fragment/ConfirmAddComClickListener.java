/*
 * Click handler that submits the typed enterprise payment number through AddCompanyTask and closes
 * the dialog; empty input shows a toast instead and keeps the dialog open.
 */
package com.solveria.android.fragment;

import android.view.View;

import com.solveria.android.task.AddCompanyTask;

class ConfirmAddComClickListener implements View.OnClickListener {
    final PostFragment fragment;

    ConfirmAddComClickListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Only the exact empty string is rejected, so input made only of spaces is submitted.
        if (!fragment.comNumInput.getText().toString().equals("")) {
            AddCompanyTask task = new AddCompanyTask(fragment.getActivity(), fragment.comNumInput.getText().toString());
            task.execute("");
            fragment.addComDialog.dismiss();
        } else
            fragment.getToastHelper().show("请输入企业支付号");
    }
}
