/*
 * Opens OrderDetailFragment's QR dialog when the QR control is clicked.
 */
package com.solveria.android.fragment;

import android.view.View;

class QrCodeClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    QrCodeClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Every click simply opens the fragment's QR dialog.
        fragment.showQrDialog();
    }
}
