/*
 * Skip button handler: it cancels the pending five-second mainRunnable so MainActivity is not
 * started a second time, then opens MainActivity itself and finishes the launch screen.
 */
package com.solveria.android;

import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.MainActivity;

class SkipClickListener implements View.OnClickListener
{
    final LaunchActivity activity;

    SkipClickListener(LaunchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        activity.handler.removeCallbacks(activity.mainRunnable);
        Intent mainIntent = new Intent(activity, MainActivity.class);
        activity.startActivity(mainIntent);
        activity.finish();
    }
}
