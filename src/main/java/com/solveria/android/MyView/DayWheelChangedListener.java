/*
 * Reacts to a new day on the day wheel by cascading through the dialog's shared state, in this
 * order: the day index, the hour list and adapter, the hour wheel, the selection, then the minute
 * list and adapter and the minute wheel. Each list must be refreshed before its adapter is built,
 * and each adapter must be set before its wheel is moved to item 0.
 */
package com.solveria.android.MyView;

import com.solveria.android.MyView.WheelView.views.OnWheelChangedListener;
import com.solveria.android.MyView.WheelView.views.WheelView;

/**
 * Day wheel listener. It rebuilds the hour and minute wheels for the chosen day and resets both to
 * their first item.
 */
class DayWheelChangedListener implements OnWheelChangedListener {
    final TimeSelectDialog dialog;

    DayWheelChangedListener(TimeSelectDialog timeselectdialog) {
        dialog = timeselectdialog;
    }

    @Override
    public void onChanged(WheelView wheelview, int oldValue, int newValue) {
        // 更新当前dayIndex
        dialog.setDayIndex(wheelview.getCurrentItem());
        // setDayIndex has to run first, because updateSelection below branches on dayIndex.
        dialog.highlightSelected(dialog.dayItems.get(wheelview.getCurrentItem()), dialog.dayAdapter);
        //根据选择了明天还是今天来更新小时
        dialog.refreshHourItems(wheelview.getCurrentItem());
        // The adapter is built after refreshHourItems so the wheel receives the new hour list.
        dialog.hourAdapter = dialog.new WheelTimeAdapter(dialog.getContext(), dialog.hourItems, 0, TimeSelectDialog.SELECTED_TEXT_SIZE, TimeSelectDialog.UNSELECTED_TEXT_SIZE);
        dialog.hourWheel.setVisibleItems(5);
        dialog.hourWheel.setViewAdapter(dialog.hourAdapter);
        // WheelView fires its change listeners here only when the hour wheel was not already on
        // item 0. It does nothing at all when the new hour list is empty.
        dialog.hourWheel.setCurrentItem(0);
        // 更新当前value
        dialog.updateSelection(wheelview.getCurrentItem(), true);
        //更新Hour的字体大小
        if (dialog.hourItems.size() > 0) {
            dialog.highlightSelected(dialog.hourItems.get(0), dialog.hourAdapter);
        }
        //根据选择的小时更新分钟
        dialog.refreshMinuteItemsForDay(wheelview.getCurrentItem());
        // Same for minutes: built after refreshMinuteItemsForDay.
        dialog.minuteAdapter = dialog.new WheelTimeAdapter(dialog.getContext(), dialog.minuteItems, 0, TimeSelectDialog.SELECTED_TEXT_SIZE, TimeSelectDialog.UNSELECTED_TEXT_SIZE);
        dialog.minuteWheel.setVisibleItems(5);
        dialog.minuteWheel.setViewAdapter(dialog.minuteAdapter);
        dialog.minuteWheel.setCurrentItem(0);
    }
}
