/*
 * Checks the web-page screen, which is opened with a url extra and a type extra. It loads the url,
 * puts the page title in its toolbar and loads followed links in the same WebView. With type 2, Up
 * starts MainActivity; with type 0, finish starts nothing.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solveria.android.activities.MainActivity;
import com.solveria.android.activities.WebViewActivity;
import com.solveria.android.view.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsItsPageKeepsLinksInsideAndLeadsOnFromASplashAd() {
        // Runs the screen with no signed-in user.
        MyApplication.accessToken = null;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", "http://shop.example/activity/3").putExtra("type", 2);
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView view = (WebView) web.findViewById(R.id.web_view);
        assertEquals("http://shop.example/activity/3", shadowOf(view).getLastLoadedUrl());
        // Robolectric's WebView loads no page and reports no title, so the test calls the chrome
        // client itself.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "开屏活动");
        assertEquals("开屏活动", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // true means the screen handles the link itself: it loads it into the same view and starts
        // no other activity.
        assertTrue(shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://shop.example/goods/1"));
        assertEquals("http://shop.example/goods/1", shadowOf(view).getLastLoadedUrl());
        assertNull(shadowOf(web).getNextStartedActivity());
        // Up (android.R.id.home) with type 2 leads on to MainActivity.
        web.onOptionsItemSelected(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), LaunchTest.started(web));

        // The same url with type 0, where finishing starts no further screen.
        web = Robolectric.buildActivity(WebViewActivity.class, new Intent(intent).putExtra("type", 0)).setup().get();
        web.finish();
        assertNull(shadowOf(web).getNextStartedActivity());
    }
}
