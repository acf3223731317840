/*
 * Covers the account settings screens for a user signed in through LoginTest.signIn. The settings
 * list opens About, password, feedback and contact actions and runs an update check. Logout clears
 * the token everywhere, and the password screen sets the payment password. Feedback is counted and
 * sent after a confirmation, and About and Terms show their titles. Assertions read the backend's
 * Model.User directly, so each test starts from Backend.reset.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solveria.android.activities.AboutActivity;
import com.solveria.android.activities.FeedBackActivity;
import com.solveria.android.activities.PwdSettingActivity;
import com.solveria.android.activities.Settings;
import com.solveria.android.activities.TermsActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.backend.Model;
import com.solveria.android.view.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The signed-in backend user, read back after each action to see what reached the server.
     */
    private Model.User user;

    @Before
    public void setUp() {
        Backend.reset();
        MyApplication.accessToken = null;
        user = LoginTest.signIn("13900000001");
    }

    private static void row(ListView list, int position) {
        // Clicks by position with a null view; the list's click handling works from position and
        // the adapter's id alone.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
    }

    @Test
    public void rowsOpenTheirScreensContactAndUpdateCheck() {
        Settings settings = Robolectric.buildActivity(Settings.class, new Intent()).setup().get();
        ListView list = (ListView) settings.findViewById(R.id.list_settings);
        // Rows 0, 2 and 5 start screens, row 6 checks for updates and row 3 opens the contact
        // dialog.
        row(list, 0);
        assertEquals(AboutActivity.class.getName(), LaunchTest.started(settings));
        row(list, 2);
        assertEquals(PwdSettingActivity.class.getName(), LaunchTest.started(settings));
        row(list, 5);
        assertEquals(FeedBackActivity.class.getName(), LaunchTest.started(settings));
        row(list, 6);
        TestSupport.settle();
        // The update check goes through the backend, hence settle before reading the toast.
        assertEquals("已是最新版", ShadowToast.getTextOfLatestToast());

        row(list, 3);
        android.app.Dialog contact = ShadowDialog.getLatestDialog();
        // Confirming dials through ACTION_DIAL, which opens the dialer without placing the call.
        contact.findViewById(R.id.btn_dialog_confirm).performClick();
        Intent dial = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:02100000000", dial.getDataString());
        // Cancel sends a message with ACTION_SENDTO instead, and the dialog ends up closed.
        contact.findViewById(R.id.btn_dialog_cancel).performClick();
        assertEquals(Intent.ACTION_SENDTO, shadowOf(settings).getNextStartedActivity().getAction());
        assertTrue(!contact.isShowing());
    }

    @Test
    public void logOutForgetsTheToken() {
        Settings settings = Robolectric.buildActivity(Settings.class, new Intent()).setup().get();
        settings.findViewById(R.id.btn_logout).performClick();
        TestSupport.settle();
        // Logout clears the token on the backend user, in memory and in the "account" preferences,
        // then finishes the screen.
        assertNull(user.token);
        assertNull(MyApplication.accessToken);
        assertNull(settings.getSharedPreferences("account", Context.MODE_PRIVATE).getString("access_token", null));
        assertTrue(settings.isFinishing());
    }

    @Test
    public void setPasswordFromTheMenuAction() {
        PwdSettingActivity pwd = Robolectric.buildActivity(PwdSettingActivity.class, new Intent()).setup().get();
        // Saving with the field empty is refused with a toast.
        pwd.onOptionsItemSelected(new RoboMenuItem(R.id.action_pwd_save));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        EditText edit = (EditText) pwd.findViewById(R.id.edit_pwd);
        edit.setText("newpass1");
        pwd.findViewById(R.id.imageButton_display).performClick();
        // The show-password toggle sets the input type to visible-password text.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, edit.getInputType());
        pwd.onOptionsItemSelected(new RoboMenuItem(R.id.action_pwd_save));
        TestSupport.settle();
        // the payment password: the login password stays as it was
        assertEquals("newpass1|secret1", user.payPwd + "|" + user.pwd);
        // The screen finishes once the save has gone through.
        assertTrue(pwd.isFinishing());
    }

    @Test
    public void feedbackCountsItsLengthAndIsSentAfterConfirming() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, new Intent()).setup().get();
        ((EditText) feedback.findViewById(R.id.edit_feedback)).setText("快递很快");
        // The counter shows the characters left: 100 − 4 typed = 96.
        assertEquals("96", ((TextView) feedback.findViewById(R.id.text_length)).getText().toString());
        feedback.findViewById(R.id.btn_submit).performClick();
        // Nothing is sent until the confirmation alert's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.settle();
        // The text is stored as typed at the head of the user's feedback list.
        assertEquals("快递很快", user.feedback.get(0));
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void aboutAndTermsShowTheirPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent()).setup().get();
        // About is checked by its title and its ll_about content, Terms by title only.
        assertEquals("关于示例快递", ((TextView) about.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.ll_about).getVisibility());
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class, new Intent()).setup().get();
        assertEquals("服务条款", ((TextView) terms.findViewById(R.id.toolbar_title)).getText().toString());
    }
}
