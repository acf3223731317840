/*
 * Handles the confirm button of the delete dialog. It builds an AddressManageInput with flag 3 and
 * the user and address ids of the item at the given position, then hands it to AddressDeleteTask
 * with the adapter and position. Last, it closes the dialog.
 */
package com.solveria.android.fragment;

import android.view.View;

import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.bean.request.AddressManageInput;
import com.solveria.android.task.AddressDeleteTask;
import com.solveria.android.view.MyApplication;

/**
 * 删除地址点击事件
 */
class DeleteAddressClickListener implements View.OnClickListener {

    final AddressListFragment.AddressAdapter adapter;
    final int position;
    final ConfirmDialog dialog;

    DeleteAddressClickListener(AddressListFragment.AddressAdapter adapter, int position, ConfirmDialog dialog) {
        this.adapter = adapter;
        this.position = position;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        AddressManageInput input = new AddressManageInput();
        input.setToken(MyApplication.accessToken.getToken());
        input.setFlag(3);
        input.setUserID(adapter.getItem(position).getUserID());
        input.setAddressID(adapter.getItem(position).getAddressID());
        new AddressDeleteTask(adapter.getContext(), adapter).manageAddress(input, position);

        // The count is read just after the task is started; a count of 1 means the address being
        // removed is the only one, so result code 5 is set on the host activity.
        if (adapter.getCount() == 1) {
            // 当前最后一条地址将被删除
            adapter.fragment.getActivity().setResult(5);
        }
        // The dialog is dismissed right away, whatever the delete task's outcome.
        dialog.dismiss();
    }
}
