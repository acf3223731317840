/*
 * Tests MainActivity's bottom bar and toolbar. The tabs are fragments tagged "main", "post" and
 * "mine" that are hidden rather than removed, so shown() counts a tab as visible when it has been
 * added and is not hidden. The mine tab first starts LoginActivity for a result and opens only on
 * a success result. Users are signed in with LoginTest.signIn, and the unread badge counts
 * messages saved through MessageDao.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solveria.android.activities.LoginActivity;
import com.solveria.android.activities.MainActivity;
import com.solveria.android.activities.MessageActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.dao.MessageDao;
import com.solveria.android.view.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        Backend.reset();
        MyApplication.accessToken = null;
    }

    private static boolean shown(MainActivity main, String tag) {
        android.support.v4.app.Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A null fragment means the tab has never been opened.
        return f != null && !f.isHidden();
    }

    @Test
    public void bottomBarSwitchesTabsAndCentreButtonFollowsItsState() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TestSupport.settle();
        assertTrue(shown(main, "main"));
        main.findViewById(R.id.rb_post).performClick();
        TestSupport.settle();
        assertTrue(shown(main, "post"));
        assertFalse(shown(main, "main"));
        // getCreatedFromResId tells which drawable the centre image was made from: main_btn_p
        // while the send tab is open, main_btn again on the home tab.
        assertEquals(R.drawable.main_btn_p, shadowOf(((android.widget.ImageView) main.findViewById(R.id.iv_main_center))
                .getDrawable()).getCreatedFromResId());
        main.findViewById(R.id.rb_main).performClick();
        TestSupport.settle();
        assertTrue(shown(main, "main"));
        assertEquals(R.drawable.main_btn, shadowOf(((android.widget.ImageView) main.findViewById(R.id.iv_main_center))
                .getDrawable()).getCreatedFromResId());

        // The first back press only shows the toast and the screen stays; the second, with no
        // looper time passing between them, finishes it.
        main.onBackPressed();
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void mineTabAsksForLoginFirst() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // Without a login the mine tab starts LoginActivity for a result and leaves the home
        // button checked.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main)).isChecked());
        // A canceled login leaves the home tab showing.
        shadowOf(main).receiveResult(login, LoginActivity.RESULT_LOGIN_CANCELED, null);
        assertTrue(shown(main, "main"));

        // The user is signed in before the success result is delivered, so the mine tab has a
        // logged-in user when it opens.
        LoginTest.signIn("13900000001");
        shadowOf(main).receiveResult(login, LoginActivity.RESULT_LOGIN_SUCCESS, null);
        TestSupport.settle();
        assertTrue(shown(main, "mine"));
        assertTrue(((RadioButton) main.findViewById(R.id.rb_mine)).isChecked());
    }

    @Test
    public void toolbarMessageIconShowsUnreadNumberAndOpensMessages() {
        LoginTest.signIn("13900000001");
        android.content.Context app = org.robolectric.RuntimeEnvironment.getApplication();
        // One message saved for the signed-in phone makes the toolbar badge read 1.
        new MessageDao(app).saveMessage("取件通知", "您的快件已到驿站", "13900000001", "2016-05-01 10:00:00");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TestSupport.settle();
        assertEquals("1", ((TextView) main.findViewById(R.id.message_num_toolbar)).getText().toString());
        main.findViewById(R.id.rl_message_toolbar).performClick();
        assertEquals(MessageActivity.class.getName(), LaunchTest.started(main));
    }
}
