/*
 * Keeps the main screen's center button image in step with a checkable button. Checked shows
 * main_btn_p and unchecked shows main_btn. Only the image changes; no other state is touched.
 */
package com.solveria.android.activities;

import android.widget.CompoundButton;

class ImageToggleListener implements CompoundButton.OnCheckedChangeListener {
    final MainActivity activity;

    ImageToggleListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (!isChecked) {
            activity.centerButton.setImageResource(com.solveria.android.R.drawable.main_btn);
        } else {
            activity.centerButton.setImageResource(com.solveria.android.R.drawable.main_btn_p);
        }
    }
}
