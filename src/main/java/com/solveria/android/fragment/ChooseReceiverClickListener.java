/*
 * Sends the user to one of two screens when picking a receiver on the international shipping
 * screen: straight to a blank international address form when the fragment reports no receivers,
 * otherwise to the address list.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.Base.XmApplication;
import com.solveria.android.activities.AddressManageActivity;
import com.solveria.android.activities.PostAddressInternationalActivity;

class ChooseReceiverClickListener implements View.OnClickListener {
    final PostSecondInternationalFragment fragment;

    ChooseReceiverClickListener(PostSecondInternationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Both conditions must hold, isReceiverEmpty equal to 1 and hasReceiver false; either one
        // alone falls through to the address list.
        if (this.fragment.isReceiverEmpty == 1 && !this.fragment.hasReceiver) {
            intent = new Intent(this.fragment.getActivity(), PostAddressInternationalActivity.class);
            intent.putExtra("postType", this.fragment.serviceType);
            intent.putExtra("type", 1);
            intent.putExtra("qyCompayId", this.fragment.qyCompanyID);
            // Both branches use request code 32 and the same three extras, so the result arrives
            // under one code whichever screen was opened.
            this.fragment.startActivityForResult(intent, 32);
            return;
        }
        intent = new Intent(XmApplication.getContext(), AddressManageActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("postType", this.fragment.serviceType);
        intent.putExtra("qyCompayId", this.fragment.qyCompanyID);
        this.fragment.startActivityForResult(intent, 32);
    }
}
