/*
 * Lets the international order form pick its sender by opening one of two screens for a result.
 * Android returns the picked sender to the owner fragment under request code 0x10. Both screens
 * receive the same postType and company ID, so either path ends in the same result handling.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.Base.XmApplication;
import com.solveria.android.activities.AddressManageActivity;
import com.solveria.android.activities.PostAddressInternationalActivity;

/**
 * International sender picker. It uses the international add form when isSenderEmpty is 1 and
 * hasSender is false, otherwise the address manager. Sends type 0 with request code 0x10 and
 * passes the extra key "qyCompayId" as spelled.
 */
class ChooseSenderClickListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;

    ChooseSenderClickListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Both flags are read from the owner at click time, so changes made after construction
        // count.
        if (owner.isSenderEmpty == 1 && !owner.hasSender) {
            Intent intent = new Intent(owner.getActivity(), PostAddressInternationalActivity.class);
            intent.putExtra("postType", owner.serviceType);
            intent.putExtra("type", 0);
            intent.putExtra("qyCompayId", owner.qyCompanyID);
            // Started through the fragment rather than its activity, so the result comes back to
            // this fragment.
            owner.startActivityForResult(intent, 0x10);
        } else {
            // The manager intent is built from the XmApplication context, whereas the add form
            // uses the activity; both are still started through the fragment.
            Intent intent = new Intent(XmApplication.getContext(), AddressManageActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("postType", owner.serviceType);
            intent.putExtra("qyCompayId", owner.qyCompanyID);
            owner.startActivityForResult(intent, 0x10);
        }
    }
}
