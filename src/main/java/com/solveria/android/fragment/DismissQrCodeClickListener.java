/*
 * Close button of OrderListFragment's QR code dialog.
 */
package com.solveria.android.fragment;

import android.view.View;

/**
 * Closes the fragment's QR code dialog; the fragment itself stays open.
 */
class DismissQrCodeClickListener implements View.OnClickListener {
    /**
     * qrCodeDialog is read at click time, so it must have been created before the click.
     */
    private final OrderListFragment owner;

    DismissQrCodeClickListener(OrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void onClick(View v) {
        owner.qrCodeDialog.dismiss();
    }
}
