/*
 * Tests push-message handling and the message list. A broadcast with the igexin action carries an
 * "action" code. With 10001, the "payload" bytes hold a title and content split at '#'; they are
 * stored through MessageDao for the signed-in phone, shown as notification 0 that opens
 * MessageActivity, and announced with a "com.solveria.android.newmes" broadcast. With 10002, the
 * "clientid" string is saved in the "User" preferences. The second test checks list order, marking
 * messages read and clearing them after confirmation.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solveria.android.activities.MessageActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.bean.Messages;
import com.solveria.android.dao.MessageDao;
import com.solveria.android.view.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    /**
     * Every DAO call and every stored message uses this phone, which is also the account signIn
     * creates.
     */
    private static final String PHONE = "13900000001";

    @Before
    public void setUp() {
        Backend.reset();
        MyApplication.accessToken = null;
        LoginTest.signIn(PHONE);
    }

    /**
     * Sends a push broadcast. A byte[] value goes in as a byte-array extra and anything else is
     * cast to String, so any other type throws ClassCastException. settle runs the receiver's work
     * before the caller checks results.
     */
    private static void push(Context context, int action, String key, Object value) {
        Intent intent = new Intent("com.igexin.sdk.action.solveria").putExtra("action", action);
        if (value instanceof byte[]) intent.putExtra(key, (byte[]) value);
        else intent.putExtra(key, (String) value);
        context.sendBroadcast(intent);
        TestSupport.settle();
    }

    @Test
    public void pushedMessageIsStoredNotifiedAndAnnounced() {
        Context app = RuntimeEnvironment.getApplication();
        // With the token cleared after signing in, the message is still filed under PHONE, as the
        // next asserts expect.
        MyApplication.accessToken = null;
        push(app, 10001, "payload", "取件通知#您的快件已到驿站".getBytes());
        MessageDao dao = new MessageDao(app);
        assertEquals(1, dao.countUnreadMessages(PHONE));
        assertEquals("您的快件已到驿站", dao.getMessages(PHONE).get(0).getContent());
        Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
        assertEquals("取件通知", shadowOf(notification).getContentTitle().toString());
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        // Only the action of each sent broadcast is compared, so any extras on the announcement
        // are not checked here.
        assertTrue(shadowOf((android.app.Application) app).getBroadcastIntents().stream().anyMatch(i -> "com.solveria.android.newmes".equals(i.getAction())));
        Robolectric.buildActivity(MessageActivity.class, opened).setup();
        TestSupport.settle();
        // Opening MessageActivity through the notification's own intent removes notification 0.
        assertNull(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0));

        // a title alone, with no content after the separator
        push(app, 10001, "payload", "驿站通知".getBytes());
        // A count of 2 means the first message plus this title-only one, which is stored even
        // though it has no '#'.
        assertEquals(2, dao.countMessages(PHONE));

        push(app, 10002, "clientid", "cid-42");
        // The "" default makes a missing key fail the comparison instead of returning null.
        assertEquals("cid-42", app.getSharedPreferences("User", Context.MODE_PRIVATE).getString("clientID", ""));
    }

    @Test
    public void listShowsNewestFirstMarksReadAndClearsAfterConfirming() {
        Context app = RuntimeEnvironment.getApplication();
        MessageDao dao = new MessageDao(app);
        // Messages are saved oldest first, so 新消息 at item 0 shows the list turns that order round.
        dao.saveMessage("旧消息", "一", PHONE, "2016-05-01 10:00:00");
        dao.saveMessage("新消息", "二", PHONE, "2016-05-02 10:00:00");
        MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, new Intent()).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.list_message);
        assertEquals("新消息", ((Messages) list.getAdapter().getItem(0)).getTitle());
        // Opening the list alone marks every message for PHONE as read.
        assertEquals(0, dao.countUnreadMessages(PHONE));

        activity.findViewById(R.id.toolbar_menu).performClick();
        // The toolbar button only opens a confirmation dialog; nothing is deleted until its
        // confirm button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        TestSupport.settle();
        assertEquals(0, dao.countMessages(PHONE));
        list = (ListView) activity.findViewById(R.id.list_message);
        assertEquals(0, list.getAdapter().getCount());
        // With no messages left, the same button shows a toast instead of the dialog.
        activity.findViewById(R.id.toolbar_menu).performClick();
        assertEquals("消息为空！", ShadowToast.getTextOfLatestToast());
    }
}
