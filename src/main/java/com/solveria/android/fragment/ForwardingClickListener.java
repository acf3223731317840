/*
 * Click handler whose only action is asking OrderDetailFragment to show its cancel dialog.
 */
package com.solveria.android.fragment;

import android.view.View;

class ForwardingClickListener implements View.OnClickListener {
    final OrderDetailFragment owner;

    ForwardingClickListener(OrderDetailFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        owner.showCancelDialog();
    }
}
