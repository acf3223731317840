package com.solveria.android.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solveria.android.activities.WebViewActivity;

/**
 * Opens the URL of the banner at position in WebViewActivity. Nothing happens when no URLs were set
 * or when this banner's URL is empty. position must be below the length of urls.
 */
class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int position;

    BannerClickListener(BannerPagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {

        if (adapter.urls != null && !TextUtils.isEmpty(adapter.urls[position])) {
            Intent intent = new Intent(adapter.context, WebViewActivity.class);
            intent.putExtra("url", adapter.urls[position]);
            adapter.context.startActivity(intent);
        }
    }
}
