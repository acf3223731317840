/*
 * Re-highlights the day under the wheel once a drag ends. WheelView calls onScrollingFinished only
 * after a drag has moved the wheel at least one item.
 */
package com.solveria.android.MyView;

import com.solveria.android.MyView.WheelView.views.OnWheelScrollListener;
import com.solveria.android.MyView.WheelView.views.WheelView;

/**
 * Day wheel drag: highlights the day it stops on.
 */
class DayWheelScrollListener implements OnWheelScrollListener {
    final TimeSelectDialog dialog;

    DayWheelScrollListener(TimeSelectDialog timeselectdialog) {
        dialog = timeselectdialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheelview) {
    }

    @Override
    public void onScrollingFinished(WheelView wheelview) {
        // Unlike the hour and minute scroll listeners, this does not check the index against an
        // empty list.
        dialog.highlightSelected(dialog.dayItems.get(wheelview.getCurrentItem()), dialog.dayAdapter);
    }
}
