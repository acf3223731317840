package com.solveria.android.adapter;

import android.widget.HorizontalScrollView;

/**
 * Pages the scroll view one screen in the given focus direction when run from the view's message
 * queue.
 */
class ScrollRunnable implements Runnable{
    final OrderListAdapter adapter;

    final HorizontalScrollView v;
    final int position;

    ScrollRunnable(OrderListAdapter adapter, HorizontalScrollView v, int position){
        this.adapter = adapter;

        this.v = v;
        this.position = position;
    }

    @Override
    public void run() {
        v.pageScroll(position);
    }
}
