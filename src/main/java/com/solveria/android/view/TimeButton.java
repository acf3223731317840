/*
 * Implements a countdown button that disables itself and counts down after each click. A Timer
 * ticks every second through CountdownTimerTask and CountdownHandler. clearTimer and restoreState
 * keep an unfinished countdown alive across recreation by saving the remaining time and save time
 * in MyApplication.lastTimestamps.
 */
package com.solveria.android.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Timer;

/**
 * 倒计时按钮：点击后先交给外部监听，未被 setSkip(true) 跳过时禁用并按秒倒数，结束后恢复
 */
public class TimeButton extends Button implements View.OnClickListener {

    private static final String KEY_REMAINING = "remaining";
    private static final String KEY_SAVED_AT = "savedAt";

    /**
     * Countdown length in milliseconds. The default of 60000 at one tick per second gives 60
     * ticks.
     */
    private long length = 60000;
    private String textBefore = "发送验证码";
    private String textAfter = "秒后重试";
    private boolean skip = false;
    private View.OnClickListener clickListener;
    private Timer timer;

    /**
     * millisRemaining, suffix and finishedText are copied from the settings in startCountdown.
     * Changing textAfter or textBefore mid-countdown therefore does not alter the running one.
     */
    long millisRemaining;
    String suffix;
    String finishedText;
    Handler handler = new CountdownHandler(this);
    WeakReference<TimeButton> buttonRef = new WeakReference<TimeButton>(this);

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This calls the superclass method, because the override below only stores an outside
        // listener. The button always stays its own click handler.
        super.setOnClickListener(this);
    }

    public void setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        setText(textBefore);
    }

    public void setTextAfter(String textAfter) {
        this.textAfter = textAfter;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public void setSkip(boolean skip) {
        this.skip = skip;
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        // An outside listener is kept here and called from onClick, never registered on the view
        // itself.
        clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // The outside listener runs first, so calling setSkip(true) inside it stops the countdown
        // for this same click.
        if (!skip) {
            startCountdown(length);
        }
    }

    private void startCountdown(long millis) {
        // Any earlier timer is cancelled first so that two timers never run at once.
        stopTimer();
        millisRemaining = millis;
        suffix = textAfter;
        finishedText = textBefore;
        setEnabled(false);
        timer = new Timer();
        // A delay of 0 makes the first tick run at once, followed by one tick every 1000 ms.
        timer.schedule(new CountdownTimerTask(this), 0, 1000);
    }

    private void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    void onCountdownFinished() {
        stopTimer();
    }

    /**
     * 页面重建后继续上次未走完的倒计时（见 clearTimer）
     */
    public void restoreState(Bundle savedInstanceState) {
        // Without a saved entry, the button is left as it is.
        if (MyApplication.lastTimestamps == null || !MyApplication.lastTimestamps.containsKey(KEY_REMAINING)) {
            return;
        }
        // Time elapsed since saving is subtracted. For example, 45000 saved 20000 ms ago leaves
        // 25000, while 50000 ms ago leaves -5000 and no countdown.
        long remaining = MyApplication.lastTimestamps.get(KEY_REMAINING)
                - (System.currentTimeMillis() - MyApplication.lastTimestamps.get(KEY_SAVED_AT));
        // The map is cleared even when the time has run out, so a saved state is used only once.
        MyApplication.lastTimestamps.clear();
        if (remaining > 0) {
            startCountdown(remaining);
        }
    }

    /**
     * 停止倒计时，记下剩余时间供 restoreState 使用
     */
    public void clearTimer() {
        // State is saved only while a timer runs with time left, using millisRemaining as last
        // set.
        if (timer != null && millisRemaining > 0) {
            if (MyApplication.lastTimestamps == null) {
                MyApplication.lastTimestamps = new HashMap<String, Long>();
            }
            MyApplication.lastTimestamps.put(KEY_REMAINING, millisRemaining);
            MyApplication.lastTimestamps.put(KEY_SAVED_AT, System.currentTimeMillis());
        }
        stopTimer();
    }

    public void reset() {
        stopTimer();
        // stopTimer alone would leave messages already queued on the handler, so those with what 1
        // are dropped before the text is restored.
        handler.removeMessages(1);
        setEnabled(true);
        setText(textBefore);
    }

    /**
     * Unlike reset, this leaves the button's enabled state and text untouched.
     */
    public void release() {
        stopTimer();
        handler.removeMessages(1);
    }
}
