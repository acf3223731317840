/*
 * Click handler that dismisses the owning fragment's addNumDialog and then finishes the fragment's
 * host activity, so one tap closes both.
 */
package com.solveria.android.fragment;

import android.view.View;

class DismissFinishClickListener implements View.OnClickListener {
    private final OrderListFragment owner;

    DismissFinishClickListener(OrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void onClick(View v) {
        owner.addNumDialog.dismiss();
        owner.getActivity().finish();
    }
}
