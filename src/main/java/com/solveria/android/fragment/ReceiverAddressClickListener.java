/*
 * Opens a receiver address screen for a result under REQUEST_RECEIVER_ADDRESS. The new-address
 * form opens when receiverEmpty is 1 and the owner has no receiver address yet; otherwise the
 * address manager opens. Both intents carry type 1, the order type as postType and the company id
 * under the key qyCompayId.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.Base.XmApplication;
import com.solveria.android.activities.AddressManageActivity;
import com.solveria.android.activities.PostAddressActivity;

class ReceiverAddressClickListener implements View.OnClickListener {
    final PostSecondFragment owner;

    ReceiverAddressClickListener(PostSecondFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.receiverEmpty == 1 && !owner.hasReceiverAddress) {
            Intent intent = new Intent(owner.getActivity(), PostAddressActivity.class);
            intent.putExtra("postType", owner.orderType);
            intent.putExtra("type", 1);
            intent.putExtra("qyCompayId", owner.qyCompanyId);
            owner.startActivityForResult(intent, PostSecondFragment.REQUEST_RECEIVER_ADDRESS);
        } else {
            // This branch builds its intent from the application context instead of the owner's
            // activity.
            Intent intent = new Intent(XmApplication.getContext(), AddressManageActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("postType", owner.orderType);
            intent.putExtra("qyCompayId", owner.qyCompanyId);
            owner.startActivityForResult(intent, PostSecondFragment.REQUEST_RECEIVER_ADDRESS);
        }
    }
}
