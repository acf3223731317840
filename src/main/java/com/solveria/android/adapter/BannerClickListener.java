package com.solveria.android.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solveria.android.activities.WebViewActivity;

/**
 * Opens the URL of banner p in WebViewActivity. Nothing happens when no URLs were set or when this
 * banner's URL is empty. p must be below the length of urls.
 */
class BannerClickListener implements View.OnClickListener {
    final BannerPagerAdapter adapter;
    final int p;

    BannerClickListener(BannerPagerAdapter adapter, int p) {
        this.adapter = adapter;
        this.p = p;
    }

    @Override
    public void onClick(View v) {

        if (adapter.urls != null && !TextUtils.isEmpty(adapter.urls[p])) {
            Intent intent = new Intent(adapter.context, WebViewActivity.class);
            intent.putExtra("url", adapter.urls[p]);
            adapter.context.startActivity(intent);
        }
    }
}
