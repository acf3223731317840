/*
 * Shows the about screen with a fixed toolbar title and spins the about layout once around its
 * vertical axis when the screen is created.
 */
package com.solveria.android.activities;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;

public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("");
        setToolbarTitle("关于示例快递");
        LinearLayout layoutAbout = (LinearLayout) findViewById(R.id.ll_about);
        // Rotates from 0 to 360 degrees over 1500 ms, so the layout ends where it began.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layoutAbout, "RotationY", 0f, 360f);
        animator.setDuration(1500);
        animator.start();

    }
}
