/*
 * Deletes an address through AddressTask's manage path and, on success, removes that row from the
 * list adapter.
 */
package com.solveria.android.task;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.solveria.android.bean.Address;
import com.solveria.android.bean.GetAddressOutput;

import java.lang.ref.WeakReference;

public class AddressDeleteTask extends AddressTask {
    ArrayAdapter<Address> adapter;

    public AddressDeleteTask(Context context, ArrayAdapter<Address> adapter) {
        super(context);
        this.adapter = adapter;
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    protected void onSuccess(GetAddressOutput result) {
        if (result.getStatus() == 0) {
            toast.show(result.getMessage());
        } else {
            toast.show("地址已删除");
            // position is the index given to manageAddress, so the task must be started that way
            // for the right row to be removed.
            adapter.remove(adapter.getItem(position));
        }
    }
}
