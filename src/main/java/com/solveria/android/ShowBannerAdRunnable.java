/*
 * Calls LaunchActivity.showBannerAd when the launch screen's handler fires it, 500 ms after
 * creation.
 */
package com.solveria.android;

class ShowBannerAdRunnable implements Runnable
{
    final LaunchActivity activity;

    ShowBannerAdRunnable(LaunchActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        activity.showBannerAd();
    }
}
