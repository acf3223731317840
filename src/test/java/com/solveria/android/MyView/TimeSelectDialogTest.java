/*
 * Tests TimeSelectDialog, whose three wheels pick a day, an hour and a minute. Helpers read a
 * wheel's centre child as its current item, drag a wheel by whole items with synthetic touches,
 * and move the default time zone so that local time now reads as a chosen hour and minute. The
 * tests check how presets are shown, the minute reset when the hour changes, the earliest slot
 * offered for today, and the values the selection listener receives on confirm.
 */
package com.solveria.android.MyView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.widget.TextView;

import com.solveria.android.MyView.WheelView.views.WheelView;
import com.solveria.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.SimpleTimeZone;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class TimeSelectDialogTest {

    private static String centre(WheelView wheel) {
        // The child at childCount/2 is the centred item; with 5 visible children that is index 2.
        return ((TextView) wheel.getChildAt(wheel.getChildCount() / 2)).getText().toString();
    }

    /** drags the wheel up by the given number of items */
    private static void dragUp(WheelView wheel, int items) {
        // Each item is taken as 40 dp tall in pixels. At density 1.5 the step is 60, so dragging 3
        // items presses at y 280 and moves to 100.
        float step = 40 * wheel.getResources().getDisplayMetrics().density;
        float y = 100 + items * step;
        // All three events share timestamp t, so the drag takes no time between press and release.
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    /** the centre item is drawn larger than the one below it */
    private static boolean highlighted(WheelView wheel) {
        int centre = wheel.getChildCount() / 2;
        // The centre item counts as highlighted only if its text size is strictly larger than the
        // next child's.
        return ((TextView) wheel.getChildAt(centre)).getTextSize() > ((TextView) wheel.getChildAt(centre + 1)).getTextSize();
    }

    /** a zone in which the local time now is hour:minute */
    private static void clockAt(int hour, int minute) {
        // now is milliseconds since UTC midnight, and the zone offset is the target time minus
        // now. Example: for 8:13 (29,580,000 ms) at 05:00 UTC (18,000,000 ms), the offset is
        // 11,580,000 ms, and local time reads 08:13.
        long now = System.currentTimeMillis() % 86400000;
        TimeZone.setDefault(new SimpleTimeZone((int) (hour * 3600000L + minute * 60000L - now), "clock"));
    }

    /** shows the dialog (preset day, hour, minute, or none) and keeps what confirm reports in picked */
    private static TimeSelectDialog show(int[] preset, final int[] picked) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A null map means no preset, so the dialog chooses its own starting time.
        SparseArray<Integer> time = null;
        if (preset != null) {
            time = new SparseArray<Integer>();
            // Keys 0, 1 and 2 hold day, hour and minute, in the same order the listener reports
            // them.
            for (int i = 0; i < 3; i++) time.put(i, preset[i]);
        }
        TimeSelectDialog dialog = new TimeSelectDialog(activity, time);
        // The lambda cannot assign locals, so it writes into the caller's array; picked keeps its
        // old contents until confirm is pressed.
        dialog.setSelectionListener((day, hour, minute) -> {
            picked[0] = day;
            picked[1] = hour;
            picked[2] = minute;
        });
        dialog.show();
        // Idling the main looper runs posted work, so the wheels have their children before the
        // tests read them.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void offersThePresetTimeAndReturnsThePickedOne() {
        final int[] picked = new int[3];
        TimeSelectDialog dialog = show(new int[]{1, 10, 20}, picked);

        WheelView days = (WheelView) dialog.findViewById(R.id.wheel_time_1);
        WheelView hours = (WheelView) dialog.findViewById(R.id.wheel_time_2);
        WheelView minutes = (WheelView) dialog.findViewById(R.id.wheel_time_3);
        assertEquals("明天", centre(days));
        assertEquals("10点", centre(hours));
        assertEquals("20分", centre(minutes));

        dragUp(hours, 1);
        assertEquals("11点", centre(hours));
        // Moving to another hour resets the minute wheel to its first entry, 0分.
        assertEquals("0分", centre(minutes));
        dragUp(minutes, 3);
        // Three items up from 0分 lands on 30分, going 0, 10, 20, 30, so the minute wheel moves in
        // 10-minute steps.
        assertEquals("30分", centre(minutes));

        dialog.findViewById(R.id.btn_select_time_comfirm).performClick();
        // Confirm reports plain numbers (day 1, hour 11, minute 30), not the wheel labels, and
        // closes the dialog.
        assertArrayEquals(new int[]{1, 11, 30}, picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void todayStartsAtTheNextSlotAndNotBefore930() {
        // The original zone is saved so the finally block can restore it for other tests.
        TimeZone zone = TimeZone.getDefault();
        try {
            clockAt(8, 13);
            int[] picked = new int[3];
            TimeSelectDialog dialog = show(null, picked);
            WheelView days = (WheelView) dialog.findViewById(R.id.wheel_time_1);
            WheelView hours = (WheelView) dialog.findViewById(R.id.wheel_time_2);
            WheelView minutes = (WheelView) dialog.findViewById(R.id.wheel_time_3);
            // At 8:13 today's earliest slot is 9:30, later than the next 10-minute slot.
            assertEquals("9点|30分", centre(hours) + "|" + centre(minutes));
            days.setCurrentItem(1);
            // Moving to tomorrow and back to today keeps 9:30 in both cases, and the centre item
            // stays highlighted.
            assertEquals("9点|30分", centre(hours) + "|" + centre(minutes));
            assertTrue(highlighted(hours));
            days.setCurrentItem(0);
            assertEquals("9点|30分", centre(hours) + "|" + centre(minutes));
            dragUp(hours, 1);
            dialog.findViewById(R.id.btn_select_time_comfirm).performClick();
            // After dragging the hour up once, the reported time is today 10:00, because the
            // minutes reset to 0.
            assertArrayEquals(new int[]{0, 10, 0}, picked);

            // A preset in the hour now under way is shown and reported as it was set.
            clockAt(14, 13);
            dialog = show(new int[]{0, 14, 40}, picked);
            assertEquals("40分", centre((WheelView) dialog.findViewById(R.id.wheel_time_3)));
            dialog.findViewById(R.id.btn_select_time_comfirm).performClick();
            assertArrayEquals(new int[]{0, 14, 40}, picked);

            // Tomorrow at 16 offers 16:00 alone, also while today's first hour is 16.
            clockAt(15, 53);
            dialog = show(new int[]{1, 16, 0}, picked);
            // With today starting at 16, the minute wheel for tomorrow at 16 holds a single entry.
            assertEquals(1, ((WheelView) dialog.findViewById(R.id.wheel_time_3)).getViewAdapter().getItemsCount());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
