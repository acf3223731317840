/*
 * Timer-thread tick for a TimeButton countdown: it logs the seconds left and sends message 1 to
 * the button's handler, where counting and UI updates happen.
 */
package com.solveria.android.view;

import java.util.TimerTask;

import com.solveria.android.Utils.DebugUtils;

class CountdownTimerTask extends TimerTask {
    final TimeButton button;

    CountdownTimerTask(TimeButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        DebugUtils.report("TimeButton " + button.millisRemaining / 1000);
        button.handler.sendEmptyMessage(1);
    }
}
