/*
 * Opens an address form when the add button is tapped, choosing the screen from the owning
 * AddressListFragment's mode and postType fields. Mode 0 opens a new-address form with request
 * code 2, using the international form when postType is 4. Mode 1 opens the edit form with request
 * code 0. Any other mode does nothing.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.PostAddressActivity;
import com.solveria.android.activities.PostAddressEditActivity;
import com.solveria.android.activities.PostAddressInternationalActivity;

class AddAddressClickListener implements View.OnClickListener {

    final AddressListFragment owner;

    AddAddressClickListener(AddressListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // 添加地址
        if (owner.mode == 0) {
            Intent intent;
            if (owner.postType == 4) {
                intent = new Intent(owner.getActivity(), PostAddressInternationalActivity.class);
            } else {
                intent = new Intent(owner.getActivity(), PostAddressActivity.class);
            }
            intent.putExtra("postType", owner.postType);
            // The owner's type is sent one lower, so a type of 1 arrives as 0.
            intent.putExtra("type", owner.type - 1);
            intent.putExtra("qyCompayId", owner.companyId);
            // Started from the host activity, so the result goes to that activity under request
            // code 2, not to the fragment.
            owner.getActivity().startActivityForResult(intent, 2);
        } else if (owner.mode == 1) {
            Intent intent = new Intent(owner.getActivity(), PostAddressEditActivity.class);
            intent.putExtra("postType", owner.postType);
            intent.putExtra("type", owner.type - 1);
            owner.getActivity().startActivityForResult(intent, 0);
        }

    }
}
