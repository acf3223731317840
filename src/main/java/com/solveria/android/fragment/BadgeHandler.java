package com.solveria.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.lang.ref.WeakReference;

class BadgeHandler extends Handler {
    final MainFragment fragment;
    final WeakReference listenerRef;
    final WeakReference badgeRef;

    BadgeHandler(MainFragment fragment, WeakReference listenerRef, WeakReference badgeRef) {
        this.fragment = fragment;
        this.listenerRef = listenerRef;
        this.badgeRef = badgeRef;
    }

    @Override
    public void handleMessage(Message msg) {
        int count = msg.getData().getInt("count", 0);
        int paidCount = msg.getData().getInt("paycount", 0);
        MainFragment.OnFragmentInteractionListener lis = (MainFragment.OnFragmentInteractionListener) listenerRef.get();
        TextView pnView = (TextView) badgeRef.get();
        if (lis != null) {
            lis.onCountChanged(count);
        }
        if (pnView != null) {
            if (paidCount == 0) {
                pnView.setVisibility(View.GONE);
            } else if (paidCount > 99) {
                pnView.setVisibility(View.VISIBLE);
                pnView.setText("99");
            } else {
                pnView.setVisibility(View.VISIBLE);
                pnView.setText(String.valueOf(paidCount));
            }
        }
    }
}
