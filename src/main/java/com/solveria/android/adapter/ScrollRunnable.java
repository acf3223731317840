/*
 * Posted by OrderListAdapter.smoothScroll; it pages the given scroll view one page in its
 * direction. FOCUS_LEFT closes a swiped row and FOCUS_RIGHT reveals its delete button.
 */
package com.solveria.android.adapter;

import android.widget.HorizontalScrollView;

class ScrollRunnable implements Runnable{
    final OrderListAdapter adapter;

    final HorizontalScrollView scrollView;
    final int direction;

    ScrollRunnable(OrderListAdapter adapter, HorizontalScrollView scrollView, int direction){
        this.adapter = adapter;

        this.scrollView = scrollView;
        this.direction = direction;
    }

    @Override
    public void run() {
        scrollView.pageScroll(direction);
    }
}
