/*
 * Runnable that applies a fixed checked value to a CheckSwitchButton when run, so the change can
 * be posted instead of made at once.
 */
package com.solveria.android.MyView;

class CheckedSetter implements Runnable {
    final CheckSwitchButton target;
    final boolean checkedValue;

    CheckedSetter(CheckSwitchButton checkswitchbutton, boolean newChecked) {
        target = checkswitchbutton;
        checkedValue = newChecked;
    }

    public void run() {
        target.setChecked(checkedValue);
    }
}
