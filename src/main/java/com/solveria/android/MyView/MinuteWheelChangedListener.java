/*
 * Records the minute the wheel lands on in the dialog and enlarges its label.
 */
package com.solveria.android.MyView;

import com.solveria.android.MyView.WheelView.views.OnWheelChangedListener;
import com.solveria.android.MyView.WheelView.views.WheelView;

/**
 * Minute wheel listener. It takes the chosen minute.
 */
class MinuteWheelChangedListener implements OnWheelChangedListener {
    final TimeSelectDialog dialog;

    MinuteWheelChangedListener(TimeSelectDialog timeselectdialog) {
        dialog = timeselectdialog;
    }

    @Override
    public void onChanged(WheelView wheelview, int oldValue, int newValue) {
        dialog.selectMinute(newValue);
        // newValue is within range because WheelView clamps it to the adapter, and the adapter is
        // built from minuteItems.
        dialog.highlightSelected(dialog.minuteItems.get(newValue), dialog.minuteAdapter);
    }
}
