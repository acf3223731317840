/*
 * Confirm handler for the dialog that asks for an enterprise pay number. A non-empty entry is
 * passed to the fragment's QYComTask and the dialog closes, while an empty one shows a toast and
 * leaves the dialog open.
 */
package com.solveria.android.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

class EnterpriseAccountConfirmListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;
    final EditText editText;
    final Dialog dialog;

    EnterpriseAccountConfirmListener(PostSecondInternationalFragment owner, EditText editText, Dialog dialog) {
        this.owner = owner;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Spaces alone count as input; only a field with no characters at all is refused.
        if (!editText.getText().toString().equals("")) {
            owner. new QYComTask(owner. getActivity(), editText.getText().toString()).execute("");
            dialog.dismiss();
        } else {
            owner.getToastHelper().show("请输入企业支付号");

        }
    }
}
