package com.solveria.android.MyView;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

@RunWith(RobolectricTestRunner.class)
public class TimeSelectDialogTest {

    private static String centre(WheelView wheel) {
        return ((TextView) wheel.getChildAt(wheel.getChildCount() / 2)).getText().toString();
    }

    /** drags the wheel up by the given number of items */
    private static void dragUp(WheelView wheel, int items) {
        float step = 40 * wheel.getResources().getDisplayMetrics().density;
        float y = 100 + items * step;
        long t = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 100, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 100, 0));
    }

    @Test
    public void offersThePresetTimeAndReturnsThePickedOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SparseArray<Integer> preset = new SparseArray<Integer>();
        preset.put(0, 1);
        preset.put(1, 10);
        preset.put(2, 20);
        TimeSelectDialog dialog = new TimeSelectDialog(activity, preset);
        final int[] picked = new int[3];
        dialog.setSelectionListener((day, hour, minute) -> {
            picked[0] = day;
            picked[1] = hour;
            picked[2] = minute;
        });
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        WheelView days = (WheelView) dialog.findViewById(R.id.wheel_time_1);
        WheelView hours = (WheelView) dialog.findViewById(R.id.wheel_time_2);
        WheelView minutes = (WheelView) dialog.findViewById(R.id.wheel_time_3);
        assertEquals("明天", centre(days));
        assertEquals("10点", centre(hours));
        assertEquals("20分", centre(minutes));

        dragUp(hours, 1);
        assertEquals("11点", centre(hours));
        assertEquals("0分", centre(minutes));
        dragUp(minutes, 3);
        assertEquals("30分", centre(minutes));

        dialog.findViewById(R.id.btn_select_time_comfirm).performClick();
        assertArrayEquals(new int[]{1, 11, 30}, picked);
        assertFalse(dialog.isShowing());
    }
}
