/*
 * Checks TimeButton's two click modes. With skip set, a click only reaches the listener. Without
 * it, the click also disables the button and counts down in its text. When the count ends, the
 * button enables again and shows its before-text.
 */
package com.solveria.android.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeButtonTest {

    @Test
    public void countsDownAfterClickAndReEnables() throws InterruptedException {
        TimeButton button = new TimeButton(Robolectric.buildActivity(Activity.class).setup().get());
        button.setTextBefore("发送验证码");
        button.setTextAfter("秒后重试");
        // 2000 gives a two-second count, so the text should read 2 or 1 before it ends.
        button.setLength(2000);
        final int[] clicks = {0};
        button.setOnClickListener(v -> clicks[0]++);

        // With skip set, the click reaches the listener and the button stays enabled.
        button.setSkip(true);
        button.performClick();
        assertEquals(1, clicks[0]);
        assertTrue(button.isEnabled());

        button.setSkip(false);
        button.performClick();
        assertEquals(2, clicks[0]);
        assertFalse(button.isEnabled());
        // the countdown ticks on a java.util.Timer thread, once a second
        long deadline = System.currentTimeMillis() + 10000;
        boolean sawCount = false;
        // Polls in real time because the Timer thread is not driven by Robolectric's clock, and
        // idles the main looper so the text updates it posts are applied. The loop gives up after
        // 10 s.
        while (!button.isEnabled() && System.currentTimeMillis() < deadline) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            // A tick may fall between polls, so seeing either 2 or 1 is enough.
            sawCount |= button.getText().toString().matches("[12]秒后重试");
        }
        assertTrue(sawCount);
        assertTrue(button.isEnabled());
        assertEquals("发送验证码", button.getText().toString());
    }
}
