/*
 * Confirm action of the delete-address dialog. It builds a manage request with flag 3 and the
 * token, user id and address id of the item at position, then hands the request and that position
 * to AddressDeleteTask before dismissing the dialog.
 */
package com.solveria.android.adapter;

import android.util.Log;
import android.view.View;

import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.bean.request.AddressManageInput;
import com.solveria.android.task.AddressDeleteTask;
import com.solveria.android.view.MyApplication;

class DeleteAddressClickListener implements View.OnClickListener {
    final AddressListAdapter adapter;
    final int position;
    final ConfirmDialog dialog;

    DeleteAddressClickListener(AddressListAdapter adapter, int position, ConfirmDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AddressManageInput input = new AddressManageInput();
        input.setToken(MyApplication.accessToken.getToken());
        input.setFlag(3);
        // The item is looked up at click time, so position must still point at the row the dialog
        // was opened for.
        input.setUserID(adapter.getItem(position).getUserID());
        input.setAddressID(adapter.getItem(position).getAddressID());
        AddressDeleteTask task = new AddressDeleteTask(adapter.getContext(), adapter);
        task.manageAddress(input, position);
        Log.e("xm", "count:" + adapter.getCount());
        dialog.dismiss();
    }
}
