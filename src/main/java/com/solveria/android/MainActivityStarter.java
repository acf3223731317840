/*
 * Opens MainActivity and finishes the launch screen. LaunchActivity holds a single instance as
 * mainRunnable, so removeCallbacks can cancel the delayed post by identity.
 */
package com.solveria.android;

import android.content.Intent;

import com.solveria.android.activities.MainActivity;

class MainActivityStarter implements Runnable {
    final LaunchActivity activity;

    MainActivityStarter(LaunchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent mainIntent = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
