/*
 * Click handler that records the read state: it commits IsRead as true into the private "User"
 * preferences synchronously, mirrors it in the owner's isRead field and hides the owner's
 * soundLayout.
 */
package com.solveria.android.fragment;

import android.content.Context;
import android.view.View;

class MarkReadClickListener implements View.OnClickListener {
    final OrderListFragment owner;

    MarkReadClickListener(OrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void onClick(View v) {
        owner.getActivity().getSharedPreferences("User", Context.MODE_PRIVATE).edit().putBoolean("IsRead", true).commit();
        owner.isRead = true;
        owner.soundLayout.setVisibility(View.GONE);
    }
}
