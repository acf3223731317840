/*
 * Reacts to a new hour in three steps: it records the hour in the dialog's selection, highlights
 * it, then rebuilds the minute list, adapter and wheel for that hour. The minute list must be
 * refreshed before the adapter that wraps it is created.
 */
package com.solveria.android.MyView;

import com.solveria.android.MyView.WheelView.views.OnWheelChangedListener;
import com.solveria.android.MyView.WheelView.views.WheelView;

/**
 * Hour wheel listener. It takes the chosen hour and rebuilds the minute wheel for it, starting at its first item.
 */
class HourWheelChangedListener implements OnWheelChangedListener {
    final TimeSelectDialog dialog;

    HourWheelChangedListener(TimeSelectDialog timeselectdialog) {
        dialog = timeselectdialog;
    }

    @Override
    public void onChanged(WheelView wheelview, int oldValue, int newValue) {
        dialog.updateSelection(newValue, false);
        dialog.highlightSelected(dialog.hourItems.get(newValue), dialog.hourAdapter);
        dialog.refreshMinuteItemsForHour(newValue);
        dialog.minuteAdapter = dialog.new WheelTimeAdapter(dialog.getContext(), dialog.minuteItems, 0, TimeSelectDialog.SELECTED_TEXT_SIZE, TimeSelectDialog.UNSELECTED_TEXT_SIZE);
        dialog.minuteWheel.setViewAdapter(dialog.minuteAdapter);
        // Setting item 0 after the adapter swap notifies the minute wheel's listeners only if the
        // wheel was on another item.
        dialog.minuteWheel.setCurrentItem(0);
    }
}
