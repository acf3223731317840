/*
 * Handles a tap on the launch screen's advertisement image. It cancels the pending timed jump to
 * the main screen, opens the banner's link in WebViewActivity with a "type" extra of 2, and then
 * closes the launch screen.
 */
package com.solveria.android;

import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.WebViewActivity;
import com.solveria.android.bean.Banner;

class BannerClickListener implements View.OnClickListener
{
    final LaunchActivity activity;
    final Banner banner;

    BannerClickListener(LaunchActivity activity, Banner banner)
    {
        this.activity = activity;
        this.banner = banner;
    }

    @Override
    public void onClick(View v)
    {
        activity.handler.removeCallbacks(activity.mainRunnable);
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("type", 2);
        intent.putExtra("url", banner.getLink());
        activity.startActivity(intent);
        activity.finish();
    }
}
