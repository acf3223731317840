/*
 * Sets up the web view before loading the page: JavaScript on, a WebViewUrlClient that gets this
 * activity, and a title callback that updates the toolbar. A WebPayResultHandler built with this
 * activity is exposed as a public field. Because the main-screen launch sits in the finish
 * override, it runs whenever the screen closes through finish.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.MyView.PogressWebView;
import com.solveria.android.R;

/**
 * Shows the page of the "url" extra; a splash-ad page ("type" 2) leads on to the main screen when closed.
 */
public class WebViewActivity extends BaseActivity implements PogressWebView.TitleCallback {
    private static final int TYPE_SPLASH_AD = 2;
    PogressWebView webView;
    String payUrl;
    public Handler handler = new WebPayResultHandler(this);
    private int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        // A missing "type" defaults to 0, so only an explicit 2 triggers the main-screen launch.
        type = getIntent().getIntExtra("type", 0);
        payUrl = getIntent().getStringExtra("url");
        webView = (PogressWebView) findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewUrlClient(this));
        webView.setCallBack(this);
        webView.loadUrl(payUrl);
    }

    @Override
    public void onTitleReceived(String title) {
        setToolbarTitle(title);
    }

    @Override
    public void finish() {
        if (type == TYPE_SPLASH_AD) {
            // Started before super.finish(), so the main screen opens as this one closes.
            startActivity(new Intent(this, MainActivity.class));
        }
        super.finish();
    }
}
