/*
 * Handles each tick message of a TimeButton countdown. It shows the whole seconds left plus the
 * suffix and takes off one second; below zero it re-enables the button, shows the finished text
 * and calls the finish hook.
 */
package com.solveria.android.view;

import android.os.Handler;
import android.os.Message;

class CountdownHandler extends Handler {
    final TimeButton button;

    CountdownHandler(TimeButton button) {
        this.button = button;
    }

    @Override
    public void handleMessage(Message msg) {
        TimeButton timeButton = button.buttonRef.get();
        if (timeButton != null) {
            // For example, 3000 ms shows 3, 2, 1, 0; the tick that shows 0 leaves -1000 and
            // finishes at once.
            timeButton.setText(button.millisRemaining / 1000 + button.suffix);
            button.millisRemaining -= 1000;
            if (button.millisRemaining < 0) {
                timeButton.setEnabled(true);
                timeButton.setText(button.finishedText);

                button.onCountdownFinished();  //计数停止函数
            }
        }
    }
}
