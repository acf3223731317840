/*
 * Re-highlights the hour the wheel rests on when a drag ends.
 */
package com.solveria.android.MyView;

import com.solveria.android.MyView.WheelView.views.OnWheelScrollListener;
import com.solveria.android.MyView.WheelView.views.WheelView;

/**
 * Hour wheel drag: highlights the hour it stops on.
 */
class HourWheelScrollListener implements OnWheelScrollListener {
    final TimeSelectDialog dialog;

    HourWheelScrollListener(TimeSelectDialog timeselectdialog) {
        dialog = timeselectdialog;
    }

    @Override
    public void onScrollingStarted(WheelView wheelview) {
    }

    @Override
    public void onScrollingFinished(WheelView wheelview) {
        // When the hour list is empty, no index is valid, so highlighting is skipped.
        if (dialog.hourItems.size() > 0) {
            dialog.highlightSelected(dialog.hourItems.get(wheelview.getCurrentItem()), dialog.hourAdapter);
        }
    }
}
