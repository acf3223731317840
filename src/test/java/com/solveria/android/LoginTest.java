/*
 * Tests the login screen against the in-process Backend: a code login whose code is filled in from
 * an incoming SMS broadcast, a password login after the mode toggle with its input checks, and a
 * login that completes after the screen is gone. It also holds helpers used by other tests: signIn
 * leaves a signed-in user as a finished login does, sms builds the received-SMS broadcast, and
 * open and type drive the screen. Every controller open() builds is kept in a static list so that
 * tearDown can destroy it, and the static MyApplication fields are cleared before and after each
 * test.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solveria.android.activities.LoginActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.backend.Model;
import com.solveria.android.bean.AccessToken;
import com.solveria.android.view.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void setUp() {
        Backend.reset();
        MyApplication.accessToken = null;
    }

    /** A registered user signed in on this device, as a finished login leaves it. */
    static Model.User signIn(String phone) {
        // Backend.start() returns the running backend; the user is added with the password
        // secret1.
        Model.User user = Backend.start().addUser(phone, "secret1");
        // The same JSON is written to the "account" preferences under access_token and, parsed by
        // Gson, to the static token: the two places the code-login test checks after a real login.
        String json = "{\"token\":\"" + user.token + "\",\"userInfo\":{\"userID\":" + user.userID + ",\"phone\":\"" + phone + "\"}}";
        RuntimeEnvironment.getApplication().getSharedPreferences("account", Context.MODE_PRIVATE).edit()
                .putString("access_token", json).commit();
        MyApplication.accessToken = new Gson().fromJson(json, AccessToken.class);
        return user;
    }

    /** An SMS as the phone delivers it (SMS-DELIVER PDU, UCS-2 text). */
    static Intent sms(String text) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        // UTF-16BE gives two bytes per character; the header's last byte is the body's byte count,
        // so texts of up to 127 characters (254 bytes) fit.
        byte[] body = text.getBytes(StandardCharsets.UTF_16BE);
        byte[] head = {0x00, 0x04, 0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00, 0x00, 0x08,
                0x61, 0x10, 0x51, 0x21, 0x43, 0x00, 0x00, (byte) body.length};
        pdu.write(head, 0, head.length);
        pdu.write(body, 0, body.length);
        // A single PDU goes in an Object[] under "pdus", the form in which the SMS receiver reads
        // it.
        return new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", new Object[]{pdu.toByteArray()});
    }

    /**
     * Static so that the static open() can add to it; tearDown empties it after every test.
     */
    private static final java.util.List<org.robolectric.android.controller.ActivityController<LoginActivity>> opened =
            new java.util.ArrayList<>();

    static LoginActivity open() {
        opened.add(Robolectric.buildActivity(LoginActivity.class, new Intent()).setup());
        // Takes the activity of the controller just added.
        LoginActivity login = opened.get(opened.size() - 1).get();
        TestSupport.settle();
        return login;
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** Ends the opened screens as the app does, so that their fragments stop the send-code countdowns. */
    @After
    public void tearDown() {
        // Destroying each screen stops its countdowns; the list is then emptied and lastTimestamps
        // cleared, so nothing carries into the next test.
        opened.forEach(c -> c.destroy());
        opened.clear();
        MyApplication.lastTimestamps = null;
    }

    @Test
    public void logInByCodeFilledInFromTheSms() {
        Backend backend = Backend.start();
        backend.addUser("13900000001", null);
        LoginActivity login = open();
        type(login, R.id.text_phone, "13900000001");
        // No code has been sent yet, so the backend refuses 000000 and the screen shows the
        // wrong-code toast.
        type(login, R.id.text_pwd, "000000");
        login.findViewById(R.id.login_btn).performClick();
        TestSupport.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.btn_send_vercode).performClick();
        TestSupport.settle();
        // smsCode returns the code the backend made; the first text sent to that phone is
        // delivered as a broadcast, and the screen copies the code into the password field.
        String code = backend.smsCode("13900000001");
        login.sendBroadcast(sms(backend.sms.get("13900000001").get(0)));
        TestSupport.settle();
        assertEquals(code, ((TextView) login.findViewById(R.id.text_pwd)).getText().toString());
        login.findViewById(R.id.login_btn).performClick();
        TestSupport.settle();

        assertEquals(backend.user("13900000001").token, MyApplication.accessToken.getToken());
        // A successful login fills both the stored JSON and the static token, and also stores the
        // phone in the "User" preferences.
        assertTrue(login.getSharedPreferences("account", Context.MODE_PRIVATE).getString("access_token", "").contains(MyApplication.accessToken.getToken()));
        assertEquals("13900000001", login.getSharedPreferences("User", Context.MODE_PRIVATE).getString("userPhoneNumber", ""));
        assertEquals(LoginActivity.RESULT_LOGIN_SUCCESS, shadowOf(login).getResultCode());
        assertTrue(login.isFinishing());
    }

    @Test
    public void logInByPasswordAfterTheModeToggle() {
        Backend.start().addUser("13900000002", "secret1");
        LoginActivity login = open();
        // The text_vercode click switches to password login, and its label then offers code login.
        login.findViewById(R.id.text_vercode).performClick();
        assertEquals("验证码登录", ((TextView) login.findViewById(R.id.text_vercode)).getText().toString());
        // The checks run before any request, phone first and then password length 6 to 12; secret1
        // has 7 characters.
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入合法的手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.text_phone, "13900000002");
        login.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入6-12位密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.text_pwd, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        TestSupport.settle();
        assertEquals(Backend.start().user("13900000002").token, MyApplication.accessToken.getToken());
        assertEquals(LoginActivity.RESULT_LOGIN_SUCCESS, shadowOf(login).getResultCode());

        // Both the static token and the stored JSON are cleared so that the second screen starts
        // logged out.
        MyApplication.accessToken = null;
        login.getSharedPreferences("account", Context.MODE_PRIVATE).edit().clear().commit();
        login = open();
        // Going back without logging in sets the cancel result and leaves the token null.
        login.onBackPressed();
        assertEquals(LoginActivity.RESULT_LOGIN_CANCELED, shadowOf(login).getResultCode());
        assertNull(MyApplication.accessToken);
    }

    @Test
    public void leavingWhileTheLoginRunsStillSignsIn() {
        Backend.start().addUser("13900000005", "secret1");
        LoginActivity login = open();
        type(login, R.id.text_phone, "13900000005");
        login.findViewById(R.id.text_vercode).performClick();
        type(login, R.id.text_pwd, "secret1");
        login.findViewById(R.id.login_btn).performClick();
        // The controller leaves the list because it is destroyed here; the backend reply only
        // arrives in the settle that follows, and the token is still set.
        opened.remove(opened.size() - 1).pause().stop().destroy();
        TestSupport.settle();
        assertEquals(Backend.start().user("13900000005").token, MyApplication.accessToken.getToken());
    }
}
