/*
 * Re-highlights the minute under the wheel when a drag that moved it ends.
 */
package com.solveria.android.MyView;

import com.solveria.android.MyView.WheelView.views.OnWheelScrollListener;
import com.solveria.android.MyView.WheelView.views.WheelView;

/**
 * Minute wheel drag: highlights the minute it stops on.
 */
class MinuteWheelScrollListener implements OnWheelScrollListener {
    final TimeSelectDialog dialog;

    MinuteWheelScrollListener(TimeSelectDialog timeselectdialog) {
        dialog = timeselectdialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheelview) {
    }

    @Override
    public void onScrollingFinished(WheelView wheelview) {
        // When the minute list is empty, any index is out of range, so highlighting is skipped.
        if (dialog.minuteItems.size() > 0) {
            dialog.highlightSelected(dialog.minuteItems.get(wheelview.getCurrentItem()), dialog.minuteAdapter);
        }
    }
}
