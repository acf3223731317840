/*
 * Loads every link the WebView asks about back into that same view and returns true to mark the
 * URL as handled by the app.
 */
package com.solveria.android.activities;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebViewUrlClient extends WebViewClient{

    final WebViewActivity activity;

    WebViewUrlClient(WebViewActivity activity){
        this.activity = activity;
    }

    //当点击链接时,希望覆盖而不是打开新窗口
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        //通过当前 WebView 加载 URL
        view.loadUrl(url);
        //返回 true
        return true;
    }
}
