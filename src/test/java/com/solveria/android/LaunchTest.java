/*
 * Drives the start of the app. LaunchActivity writes the app version to the "User" preferences;
 * the first run then goes through the guide pages and later runs through the splash ad, and both
 * end in MainActivity. started() and swipe() are shared helpers: one reads the next started
 * screen, the other fakes a page turn on a pager. The splash-ad test must run its blocks in order
 * against one BannerDao: the first launch only fetches and stores the type-2 banner and its
 * picture, and the later launches show what was stored. Time moves only when the main looper is
 * idled, which runs delayed posts up to that offset.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solveria.android.activities.FirstTimeAvtivity;
import com.solveria.android.activities.MainActivity;
import com.solveria.android.activities.WebViewActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.dao.BannerDao;
import com.solveria.android.view.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Before
    public void setUp() {
        Backend.reset();
        MyApplication.accessToken = null;
    }

    static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Returns null when nothing was started; Robolectric hands each started intent out once,
        // so a second call sees the one after it.
        return next == null ? null : next.getComponent().getClassName();
    }

    /** A finger drawn from right to left over most of the pager's width. */
    static void swipe(View pager) {
        float w = pager.getWidth(), y = pager.getHeight() / 2f;
        // Three events at 90%, 50% and 10% of the width, all at mid height: a press near the right
        // edge dragged left past the middle and released, which the pager takes as a turn to the
        // next page.
        for (int[] step : new int[][]{{MotionEvent.ACTION_DOWN, 9}, {MotionEvent.ACTION_MOVE, 5}, {MotionEvent.ACTION_UP, 1}}) {
            pager.dispatchTouchEvent(MotionEvent.obtain(0, 0, step[0], w * step[1] / 10, y, 0));
        }
    }

    @Test
    public void firstRunShowsVersionThenGuidePagesThenMain() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals("V2.1.2", ((TextView) launch.findViewById(R.id.tv_version)).getText().toString());
        // The stored lastVersion is what makes a later run with the same version skip the guide,
        // as the second test sets up by hand.
        assertEquals("2.1.2", launch.getSharedPreferences("User", Context.MODE_PRIVATE).getString("lastVersion", ""));
        Intent guide = shadowOf(launch).getNextStartedActivity();
        assertEquals(FirstTimeAvtivity.class.getName(), guide.getComponent().getClassName());

        FirstTimeAvtivity first = Robolectric.buildActivity(FirstTimeAvtivity.class, guide).setup().get();
        TestSupport.settle();
        // Once the guide screen has settled, exactly one banner of type 2 is in the local store.
        assertEquals(1, new BannerDao(first).countBannersOfType(2));
        ViewPager pager = (ViewPager) first.findViewById(R.id.vp_first);
        LinearLayout dots = (LinearLayout) first.findViewById(R.id.ll_first);
        // The dot of the current page is the disabled one: dot 0 starts disabled, and after one
        // swipe dot 1 is disabled and dot 0 enabled again.
        assertFalse(dots.getChildAt(0).isEnabled());
        swipe(pager);
        assertTrue(dots.getChildAt(0).isEnabled());
        assertFalse(dots.getChildAt(1).isEnabled());
        View start = first.findViewById(R.id.btn_first);
        // The start button stays invisible until the second swipe reaches the page where it shows,
        // and the dots row is then hidden.
        assertEquals(View.INVISIBLE, start.getVisibility());
        swipe(pager);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertEquals(View.INVISIBLE, dots.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), started(first));
    }

    @Test
    public void laterRunsShowTheStoredSplashAdWithSkipCountdown() {
        Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // Storing the current version as lastVersion makes this a later run, so the guide is not
        // started.
        app.getSharedPreferences("User", Context.MODE_PRIVATE).edit().putString("lastVersion", "2.1.2").commit();
        // nothing stored yet: the ad is fetched for the next start, this one goes straight on
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestSupport.settle();
        // With no ad stored yet, 500 ms of looper time is enough for the launch screen to go on to
        // MainActivity.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), started(launch));
        assertEquals("http://shop.example/activity/3", new BannerDao(app).getSecondaryBanner().getLink());
        // The next launch shows the stored ad, so the picture the loader fetched on its own
        // threads is awaited here first.
        waitForImage(new BannerDao(app).getSecondaryBanner().getPicPath());

        // stored: shown 5 s with the countdown, then the main screen
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestSupport.settle();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, launch.findViewById(R.id.iv_launch).getVisibility());
        // At 1.5 s in, the skip button shows a count of 3 and nothing has started; 4 s more pass
        // the 5 s the ad stays up, and MainActivity starts.
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals("跳过广告(3)", ((Button) launch.findViewById(R.id.bt_launch)).getText().toString());
        assertNull(started(launch));
        ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
        assertEquals(MainActivity.class.getName(), started(launch));

        // a tap on the ad opens its link as a splash-ad page
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestSupport.settle();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        launch.findViewById(R.id.iv_launch_iv).performClick();
        Intent web = shadowOf(launch).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://shop.example/activity/3", web.getStringExtra("url"));
        // The stored link goes to WebViewActivity in the url extra, together with type 2.
        assertEquals(2, web.getIntExtra("type", 0));

        // the skip button goes on at once
        launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        TestSupport.settle();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        launch.findViewById(R.id.bt_launch).performClick();
        assertEquals(MainActivity.class.getName(), started(launch));
        // Skipping also finishes the launch screen, besides starting MainActivity.
        assertTrue(launch.isFinishing());

        // a stored ad without a link is replaced by the server's
        BannerDao dao = new BannerDao(app);
        com.solveria.android.bean.Banner old = new com.solveria.android.bean.Banner();
        // The new banner keeps the stored picture path but has no link; deleting type 2 first
        // leaves it as the only secondary banner.
        old.setPicPath(dao.getSecondaryBanner().getPicPath());
        dao.deleteBanners(2);
        dao.addBanner(old, 2);
        // The controller is not kept; after the settle only the banner in the store is checked,
        // and it has the server's link again.
        Robolectric.buildActivity(LaunchActivity.class).setup();
        TestSupport.settle();
        assertEquals("http://shop.example/activity/3", dao.getSecondaryBanner().getLink());
    }

    /** The image loader fetches on its own threads: wait until the ad picture is in its cache. */
    private static void waitForImage(String url) {
        android.widget.ImageView probe = new android.widget.ImageView(org.robolectric.RuntimeEnvironment.getApplication());
        // A fresh BitmapUtils is asked to show the URL on a throwaway ImageView; the drawable
        // appears once the bitmap is loaded.
        new com.lidroid.xutils.BitmapUtils(probe.getContext()).display(probe, url);
        // Polls up to 200 times with 20 ms pauses, about 4 s, idling the main looper each round so
        // that posted display callbacks run; on timeout it returns quietly and the later
        // assertions fail instead.
        for (int i = 0; i < 200 && probe.getDrawable() == null; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt is turned into a test failure rather than ignored.
                throw new AssertionError(e);
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
