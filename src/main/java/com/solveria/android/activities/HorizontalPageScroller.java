/*
 * A Runnable that, when run, scrolls the given HorizontalScrollView by one page. The stored
 * direction goes straight to pageScroll, which expects a focus direction such as View.FOCUS_LEFT
 * or View.FOCUS_RIGHT.
 */
package com.solveria.android.activities;

import android.widget.HorizontalScrollView;

class HorizontalPageScroller implements Runnable {
    final SwitchComActivity.ComAdapter owner;
    final HorizontalScrollView scrollView;
    final int direction;

    HorizontalPageScroller(SwitchComActivity.ComAdapter owner, HorizontalScrollView scrollView, int direction) {
        this.owner = owner;
        this.scrollView = scrollView;
        this.direction = direction;
    }

    @Override
    public void run() {
        scrollView.pageScroll(direction);
    }
}
