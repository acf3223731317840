/*
 * Opens the sender address screen from PostSecondFragment, passing the order type and company ID.
 * Both screens return to the fragment under the same request code.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.Base.XmApplication;
import com.solveria.android.activities.AddressManageActivity;
import com.solveria.android.activities.PostAddressActivity;

/**
 * Opens the sender address screen. It goes to the add-address form when senderEmpty is 1 and no
 * sender exists yet, otherwise to the address manager.
 */
class SenderAddressClickListener implements View.OnClickListener {
    final PostSecondFragment owner;

    SenderAddressClickListener(PostSecondFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // senderEmpty must equal 1 and hasSenderAddress must be false. Any other combination opens
        // the address manager.
        if (owner.senderEmpty == 1 && !owner.hasSenderAddress) {
            Intent intent = new Intent(owner.getActivity(), PostAddressActivity.class);
            // type 0 marks the sender side, and results return with request code 0x10. The key
            // "qyCompayId" must match exactly what the target activity reads.
            intent.putExtra("postType", owner.orderType);
            intent.putExtra("type", 0);
            intent.putExtra("qyCompayId", owner.qyCompanyId);
            owner.startActivityForResult(intent, PostSecondFragment.REQUEST_SENDER_ADDRESS);
        } else {
            // This intent is built from the application context, not the activity.
            // startActivityForResult on the fragment still routes its result back.
            Intent intent = new Intent(XmApplication.getContext(), AddressManageActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("postType", owner.orderType);
            intent.putExtra("qyCompayId", owner.qyCompanyId);
            owner.startActivityForResult(intent, PostSecondFragment.REQUEST_SENDER_ADDRESS);
        }
    }
}
