/*
 * Dialog with three wheels that picks a service time: today or tomorrow, an hour from 9 to 16, and
 * a minute in ten-minute slots, in a window from 9:30 to 16:00. Items are built from the clock, so
 * today's hours and the first hour's minutes start at the next free slot. The chosen values live
 * in dayIndex, hourValue and minuteValue, and the package-private refresh, update and select
 * methods recompute them and the item lists from wheel indexes. An optional SparseArray preselects
 * a day, hour and minute. Confirm sends the three values to the listener if any hours are
 * available.
 */
package com.solveria.android.MyView;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.solveria.android.MyView.WheelView.adapters.WheelTextAdapter;
import com.solveria.android.MyView.WheelView.views.WheelView;
import com.solveria.android.R;
import com.solveria.android.Utils.LogUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class TimeSelectDialog extends Dialog implements android.view.View.OnClickListener {

    public interface OnTimeSelectedListener {

        public abstract void onTimeSelected(int dayIndex, int hour, int minute);
    }

    class WheelTimeAdapter extends WheelTextAdapter {

        /**
         * The dialog's own list, which the refresh methods clear and refill in place.
         */
        ArrayList<String> items;

        protected WheelTimeAdapter(Context context, ArrayList<String> itemList, int currentIndex, int maxTextSize, int minTextSize) {
            super(context, R.layout.item_select_time_wheel, 0, currentIndex, maxTextSize, minTextSize);
            items = itemList;
            setItemTextResource(R.id.tempValue);
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }

        @Override
        protected CharSequence getItemText(int i) {
            return items.get(i);
        }
    }


    /**
     * Text sizes for the centred item and for the others, passed to each adapter and used by
     * highlightSelected.
     */
    static final int SELECTED_TEXT_SIZE = 24;
    static final int UNSELECTED_TEXT_SIZE = 14;
    private WheelView dayWheel;
    WheelView hourWheel;
    WheelView minuteWheel;
    private TextView confirmButton;
    private TextView cancelButton;
    WheelTimeAdapter hourAdapter;
    WheelTimeAdapter minuteAdapter;
    WheelTimeAdapter dayAdapter;

    private int dayIndex;
    private int hourValue;
    private int minuteValue;
    private TimeSelectDialog.OnTimeSelectedListener selectionListener;
    ArrayList<String> dayItems = new ArrayList();
    ArrayList<String> hourItems = new ArrayList();
    ArrayList<String> minuteItems = new ArrayList();
    /**
     * Optional preset: key 0 is the day index, 1 the hour, 2 the minute.
     */
    private SparseArray<Integer> currentTime;
    private int currentDay = 0;

    private int currentHour = 0;
    private int currentMinute = 0;
    /**
     * Wheel positions of the preset hour and minute, found while building the item lists.
     */
    private int hourStartIndex = 0;
    private int minuteIndex = 0;


    public TimeSelectDialog(Context context) {
        super(context, R.style.dialog_select_thing);
    }

    public TimeSelectDialog(Context context, SparseArray<Integer> sparseTime) {
        super(context, R.style.dialog_select_thing);
        currentTime = sparseTime;
    }


    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_select_time_wheel);
        dayWheel = (WheelView) findViewById(R.id.wheel_time_1);
        hourWheel = (WheelView) findViewById(R.id.wheel_time_2);
        minuteWheel = (WheelView)findViewById(R.id.wheel_time_3);
        confirmButton = (TextView) findViewById(R.id.btn_select_time_comfirm);
        cancelButton = (TextView) findViewById(R.id.btn_select_time_cancel);
        confirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        // Wheels are filled and positioned before any listener is added, so the initial
        // setCurrentItem calls run with no listeners registered.
        setupWheels();
        bindWheelListeners();
    }

    private void bindWheelListeners() {
        dayWheel.addChangingListener(new DayWheelChangedListener(this));
        dayWheel.addScrollingListener(new DayWheelScrollListener(this));
        hourWheel.addChangingListener(new HourWheelChangedListener(this));
        hourWheel.addScrollingListener(new HourWheelScrollListener(this));
        minuteWheel.addChangingListener(new MinuteWheelChangedListener(this));
        minuteWheel.addScrollingListener(new MinuteWheelScrollListener(this));
    }

    private void setupWheels() {

        if (currentTime != null){
            LogUtils.log("currentday :" + String.valueOf(currentTime.get(0)) + " currenthour :" + String.valueOf(currentTime.get(1)) + " currentminute :" + String.valueOf(currentTime.get(2)));
            // Each value is unboxed to int, so all three keys must be present.
            currentDay = currentTime.get(0);
            currentHour = currentTime.get(1);
            currentMinute = currentTime.get(2);
        }
        // Order matters: initDayItems sets the dayIndex that refreshMinuteItems reads, and the
        // item builders set hourStartIndex and minuteIndex before the adapters take them.
        initDayItems();
        initHourItems();
        refreshMinuteItems();
        dayAdapter = new WheelTimeAdapter(getContext(), dayItems, currentDay, SELECTED_TEXT_SIZE, UNSELECTED_TEXT_SIZE);
        // The day wheel shows two rows; the hour and minute wheels show five.
        dayWheel.setVisibleItems(2);
        dayWheel.setViewAdapter(dayAdapter);
        dayWheel.setCurrentItem(currentDay);
        hourAdapter = new WheelTimeAdapter(getContext(), hourItems, hourStartIndex, SELECTED_TEXT_SIZE, UNSELECTED_TEXT_SIZE);
        hourWheel.setVisibleItems(5);
        hourWheel.setViewAdapter(hourAdapter);
        hourWheel.setCurrentItem(hourStartIndex);
        minuteAdapter = new WheelTimeAdapter(getContext(), minuteItems, minuteIndex, SELECTED_TEXT_SIZE, UNSELECTED_TEXT_SIZE);
        minuteWheel.setVisibleItems(5);
        minuteWheel.setViewAdapter(minuteAdapter);
        minuteWheel.setCurrentItem(minuteIndex);
    }

    final void setDayIndex(int day) {
        // Today starts at the earliest hour that can be booked; any other day starts at 9.
        this.dayIndex = day;
        if (day == 0)
            hourValue = currentHourOfDay();
         else
            hourValue = 9;

    }


    /**
     * hourIndex is the hour wheel index. For today it offsets the earliest hour. For tomorrow it offsets
     * 9, unless resetHour resets the hour to 9. Minutes start at the next slot only on today's first
     * hour; otherwise they start at 0.
     */
    final void updateSelection(int hourIndex, boolean resetHour) {
        if (dayIndex == 0)
            hourValue = currentHourOfDay() + hourIndex;
         else if ((dayIndex == 1) & !resetHour)
            hourValue = hourIndex + 9;
        else if ((dayIndex == 1) & resetHour)
            hourValue = 9;
        // At 14:23, today with index 0 gives hour 14 and minute 30; tomorrow with index 2 gives
        // hour 11 and minute 0.
        if (hourIndex == 0 && dayIndex == 0) {
            minuteValue = currentMinuteSlot() * 10;
            return;
        } else {
            minuteValue = 0;
            return;
        }

    }

    private void initDayItems() {
        // Index 0 is today and 1 is tomorrow, matching dayIndex.
        dayItems.add("今天");
        dayItems.add("明天");
        dayIndex = currentDay;
    }

    final void refreshHourItems(int day) {
        hourItems.clear();
        // Today's list runs from the earliest bookable hour to 16, so at 14:55 it holds 15 and 16.
        // From 15:50 on the earliest hour is 16, so the list stays empty and hourValue is 0.
        if (day == 0) {
            if (currentHourOfDay() < 16) {
                for (int k = currentHourOfDay(); k <= 16; k++)
                    hourItems.add((new StringBuilder()).append(k).append("\u70B9").toString());

                hourValue = currentHourOfDay();
            } else {
                hourValue = 0;
            }
        } else {
            // Tomorrow always offers the eight hours from 9 to 16.
            for (int l = 9; l <= 16; l++)
                hourItems.add((new StringBuilder()).append(l).append("\u70B9").toString());

            hourValue = 9;
        }

    }

    private void initHourItems() {
        hourItems.clear();
        if (currentDay == 0) {
            if (currentHourOfDay() < 16) {
                // Builds the same lists as refreshHourItems and also records the index of the
                // preset hour: with a preset of 11 and a first hour of 10, hourStartIndex is 1.
                int j = Math.max(9, currentHourOfDay());
                for (int k = j; k <= 16; k++) {
                    hourItems.add((new StringBuilder()).append(k).append("\u70B9").toString());
                    if (currentTime != null && k == currentTime.get(1)){
                        hourStartIndex = k - j;
                    }
                }
                // Without a preset the first listed hour is selected; otherwise the preset hour
                // is.
                if (currentTime == null){
                    hourValue = j;
                } else {
                    hourValue = currentHour;
                }
            }else {
                hourValue = 0;
            }
        } else {
            for (int l = 9; l <= 16; l++){
                hourItems.add((new StringBuilder()).append(l).append("\u70B9").toString());
                if (currentTime != null && l == currentTime.get(1)){
                    hourStartIndex = l - 9;
                }
            }
            hourValue = currentHour;
        }
    }

    //获得当前可选的起始小时，分钟进位到整点时加一
    private int currentHourOfDay() {
        // When the minute slot wraps to 0, the start moves to
        // the next hour, so at 14:55 this returns 15. Before 9 it returns 9.
        int i = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (currentMinuteSlot() == 0)
            i++;
        return Math.max(9, i);
    }

    //标记当前的分钟轮盘的中心应该对应的时间分钟位置
    public void refreshMinuteItems(){
        // Without a preset, and only when some hours are listed, the minutes start at the next
        // slot of the current hour: at 14:23 they are 30, 40 and 50, with 30 selected.
        if (currentTime == null &&  hourItems.size() > 0){
            minuteItems.clear();
            if (currentHourOfDay() == 16 && currentMinuteSlot() <= 1){
                minuteItems.add("0分");
                minuteValue = 0;
            } else {
                for (int k = currentMinuteSlot(); k < 6; k++)
                    minuteItems.add((new StringBuilder()).append(k * 10).append("分").toString());
                minuteValue = currentMinuteSlot() * 10;
            }
        } else if (currentTime != null ){
            minuteItems.clear();
            // With a preset, the list depends on the preset hour: 16 offers only 0, 9 offers 30 to
            // 50, today's earliest hour starts at the next slot, and other hours get all six
            // slots. minuteIndex is where the preset minute sits, so 9:40 gives index 1.
            if (currentHour == 16 || currentHour == 9 || currentHour == currentHourOfDay()) {
                if (currentHour == currentHourOfDay() && currentDay == 1 && currentHour != 9 && currentHour != 16) {
                    for (int m = 0; m < 6; m++){
                        minuteItems.add((new StringBuilder()).append(m * 10).append("分").toString());
                        if (m * 10 == currentMinute){
                            minuteIndex = m;
                        }
                    }
                } else if (currentHour == 16){
                    minuteItems.add("0分");
                    minuteIndex = 0;
                }
                else if (currentHour == 9) {
                    for (int n = 3; n < 6; n++) {
                        minuteItems.add((new StringBuilder()).append(n * 10).append("分").toString());
                        if (n * 10 == currentMinute){
                            minuteIndex = n - 3;
                        }
                    }
                } else if(currentHour == currentHourOfDay() && dayIndex == 0)
                {
                    minuteIndex = 0;
                    for (int n = currentMinuteSlot(); n < 6; n++) {
                        minuteItems.add((new StringBuilder()).append(n * 10).append("分").toString());
                        if (n * 10 == currentMinute){
                            minuteIndex = n - currentMinuteSlot();
                        }
                    }
                }
            }else {
                for (int m = 0; m < 6; m++){
                    minuteItems.add((new StringBuilder()).append(m * 10).append("分").toString());
                    if (m * 10 == currentMinute){
                        minuteIndex = m;
                    }
                }
            }
            // minuteValue takes the preset minute unchanged.
            minuteValue = currentMinute;
        }
    }

    //该方法获得的是与自动初始分钟轮盘有关的坐标值，通常为展示的第一个值取后一位
    private int currentMinuteSlot() {
        // Returns the next ten-minute slot and wraps to 0: at 14:23
        // it returns 3 (minute 30), and at 14:55 it returns 0. Before 9:20 it returns 3, as the
        // day starts at 9:30.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) * 60 + Calendar.getInstance().get(Calendar.MINUTE) < 9 * 60 + 20)
            return 3;
        int i = Calendar.getInstance().get(Calendar.MINUTE) / 10;
        if (i == 5)
            i = 0;
        else
            i++;
        return i;
    }

    //刷新分钟轮盘项目数据
    final void refreshMinuteItemsForHour(int hourIndex) {
        // If no hours are available, the minute list is emptied only when hourIndex is 0; otherwise it is
        // left as it was.
        if (hourItems.size() > 0) {
            minuteItems.clear();
            // On today's first hour the slots start at the next free one; on tomorrow's first
            // hour, which is 9, they are 30 to 50 with 30 selected; hour 16 offers only 0. The
            // test reads hourValue, so the selection must already reflect the new hour.
            if (hourIndex == 0 && dayIndex == 0) {
                for (int j = currentMinuteSlot(); j < 6; j++)
                    minuteItems.add((new StringBuilder())
                            .append(j * 10).append("\u5206").toString());
            } else if (hourIndex == 0 && dayIndex == 1) {
                for (int k = 3; k < 6; k++) {
                    minuteItems.add((new StringBuilder())
                            .append(k * 10).append("\u5206").toString());
                    minuteValue = 30;
                }
            } else if (hourValue == 16) {
                minuteItems.add("0\u5206");
            } else {
                for (int l = 0; l < 6; l++)
                    minuteItems.add((new StringBuilder())
                            .append(l * 10).append("\u5206").toString());
            }
        } else if (hourIndex == 0 && hourItems.size() == 0) {
            minuteItems.clear();
        }
    }

    //刷新分钟轮盘项目数据
    final void refreshMinuteItemsForDay(int day) {
        // The hour wheel stands on its first hour. Today (0) offers the slots
        // remaining in that hour. Tomorrow (1) starts at 9, so it offers 30, 40 and 50 and starts
        // at 30.
        if (hourItems.size() > 0) {
            minuteItems.clear();
            // Today's case leaves minuteValue unchanged.
            if (day == 0) {
                for (int j = currentMinuteSlot(); j < 6; j++)
                    minuteItems.add((new StringBuilder())
                            .append(j * 10).append("分").toString());
            } else {
                for (int k = 3; k < 6; k++) {
                    minuteItems.add((new StringBuilder())
                            .append(k * 10).append("分").toString());
                }
                minuteValue = 30;
            }
        } else if (day == 0 && hourItems.size() == 0) {
            minuteItems.clear();
        }
    }

    // 选择分钟
    public void selectMinute(int index) {
        // Turns a minute wheel index back into minutes. On today's earliest hour the list starts
        // at the next slot, so at 14:23 index 1 gives (3 + 1) * 10 = 40.
        if (hourValue == currentHourOfDay()  && dayIndex == 0){
            minuteValue = (currentMinuteSlot() + index) * 10;
        }else if (minuteItems.size() < 6){
            if (dayIndex == 0 && hourValue == currentHourOfDay()){
                minuteValue = currentMinuteSlot() * 10 + index * 10;
            }else if (hourValue == 9)
                minuteValue = index * 10 + 30;
             else
                minuteValue = index * 10;
        } else {
            // A full list maps the index straight to ten-minute steps.
            minuteValue = index * 10;
        }
    }

    public void setSelectionListener(
            TimeSelectDialog.OnTimeSelectedListener ontimeselectedlistener) {
        selectionListener = ontimeselectedlistener;
    }


    @Override
    public void onClick(View view) {
        // Confirm does nothing without a listener. With one, it refuses and shows a toast when no
        // hours are left. Any other clicked view dismisses the dialog.
        if (view == confirmButton) {
            if (selectionListener != null) {
                if (hourItems.size() != 0) {
                    selectionListener.onTimeSelected(dayIndex, hourValue,
                            minuteValue);
                    dismiss();
                } else {
                    Toast.makeText(getContext(), "请选择有效服务时间！", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            dismiss();
        }
    }

    public void highlightSelected(String s, WheelTimeAdapter wheeltimeadapter) {
        // Gives the item whose text equals s the selected size and every other item the unselected
        // size; the outer loop ends after its first pass, so a match always gets
        // SELECTED_TEXT_SIZE. The item views must be TextViews, because each one is cast to
        // TextView.
        ArrayList arraylist = wheeltimeadapter.getItemViews();
        for (int i: (new int[] {SELECTED_TEXT_SIZE, UNSELECTED_TEXT_SIZE})) {
            for (int j = 0; j < arraylist.size(); j++) {
                TextView textview = (TextView) arraylist.get(j);
                if (s.equals(textview.getText().toString()))
                    textview.setTextSize(i);
                else
                    textview.setTextSize(UNSELECTED_TEXT_SIZE);
            }
            break;
        }

    }

}
