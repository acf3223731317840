/*
 * Turns the day, hour and minute picked in TimeSelectDialog into PostSecondFragment state. It
 * records the three values in optionMap, writes a label to selectTimeText and sets sendFlashTime
 * to the same moment with seconds. For dayIndex 1, hour 9, minute 0, sendFlashTime is tomorrow's
 * date followed by " 9:00:00".
 */
package com.solveria.android.fragment;

import android.util.SparseArray;

import com.solveria.android.MyView.TimeSelectDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class DatePickListener implements TimeSelectDialog.OnTimeSelectedListener {
    final PostSecondFragment fragment;

    DatePickListener(PostSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTimeSelected(int dayIndex, int hour, int minute) {
        // keys: 0 day, 1 hour, 2 minute
        if (fragment.optionMap == null) fragment.optionMap = new SparseArray<Integer>(3);
        // optionMap is created on first use and overwritten on each pick, so it holds only the
        // latest selection.
        fragment.optionMap.put(0, dayIndex);
        fragment.optionMap.put(1, hour);
        fragment.optionMap.put(2, minute);

        // dayIndex: 0 today, 1 tomorrow
        Date today = new Date();
        Calendar cal = new GregorianCalendar();
        cal.setTime(today);
        // Any dayIndex other than 1 uses the current date, and only 0 and 1 get a day word in the
        // label.
        if (dayIndex == 1) cal.add(Calendar.DAY_OF_MONTH, 1);
        Date destDate = cal.getTime();
        String date = new SimpleDateFormat("yyyy-MM-dd").format(destDate);
        StringBuilder builder = new StringBuilder();
        if (dayIndex == 0) builder.append("今天");
        else if (dayIndex == 1) builder.append("明天");
        builder.append("(").append(date).append(")").append(" ").append(hour).append(":");
        if (minute == 0) builder.append("00");
        else builder.append(minute);
        // Built like the label but without the day word or parentheses; only minute 0 is padded,
        // and the hour is never padded.
        StringBuilder temp = new StringBuilder(date).append(" ").append(hour).append(":");
        if (minute == 0) temp.append("00");
        else temp.append(minute);
        fragment.sendFlashTime = temp.append(":00").toString();
        fragment.selectTimeText.setText(builder);
    }
}
