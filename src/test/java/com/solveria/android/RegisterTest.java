/*
 * Covers registration reached from LoginActivity: switching to the "reg" fragment, opening the
 * terms, getting an SMS code, agreeing and registering. A registered user ends signed in, with the
 * token in MyApplication.accessToken and in the "account" preferences. tearDown reuses LoginTest's
 * cleanup so later tests start clean.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solveria.android.activities.LoginActivity;
import com.solveria.android.activities.TermsActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.view.MyApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Before
    public void setUp() {
        // Each test starts with no user signed in.
        Backend.reset();
        MyApplication.accessToken = null;
    }

    @After
    public void tearDown() {
        // tearDown is an instance method, so a new LoginTest is made just to run its cleanup.
        new LoginTest().tearDown();
    }

    @Test
    public void registerWithTheSmsCodeAfterAgreeingToTheTerms() {
        // Backend.start returns the running backend, so its SMS log and codes can be read.
        Backend backend = Backend.start();
        LoginActivity login = LoginTest.open();
        login.findViewById(R.id.text_reg).performClick();
        TestSupport.settle();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("reg"));

        TextView terms = (TextView) login.findViewById(R.id.textCheck);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        assertEquals(TermsActivity.class.getName(), LaunchTest.started(login));

        LoginTest.type(login, R.id.text_phone, "13900000003");
        // Sending the code records an SMS in backend.sms for this phone; broadcasting that SMS
        // back lets the screen read the code into text_vercode.
        login.findViewById(R.id.btn_send_vercode).performClick();
        TestSupport.settle();
        login.sendBroadcast(LoginTest.sms(backend.sms.get("13900000003").get(0)));
        TestSupport.settle();
        assertEquals(backend.smsCode("13900000003"), ((TextView) login.findViewById(R.id.text_vercode)).getText().toString());

        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(false);
        assertFalse(login.findViewById(R.id.login_btn).isEnabled());
        ((CheckBox) login.findViewById(R.id.checkBox)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        TestSupport.settle();

        assertEquals(backend.user("13900000003").token, MyApplication.accessToken.getToken());
        // The stored token JSON includes the phone number.
        assertTrue(login.getSharedPreferences("account", Context.MODE_PRIVATE).getString("access_token", "").contains("13900000003"));
        assertTrue(login.isFinishing());
    }

    @Test
    public void leavingWhileTheRegistrationRunsStillKeepsTheNewAccount() {
        Backend backend = Backend.start();
        org.robolectric.android.controller.ActivityController<LoginActivity> screen =
                Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        login.findViewById(R.id.text_reg).performClick();
        TestSupport.settle();
        LoginTest.type(login, R.id.text_phone, "13900000004");
        login.findViewById(R.id.btn_send_vercode).performClick();
        TestSupport.settle();
        // Here the code is typed straight from the backend instead of arriving by SMS.
        LoginTest.type(login, R.id.text_vercode, backend.smsCode("13900000004"));
        login.findViewById(R.id.login_btn).performClick();
        // The screen is destroyed before settle runs the registration request, which still
        // completes and signs the user in.
        screen.pause().stop().destroy();
        TestSupport.settle();
        assertEquals(backend.user("13900000004").token, MyApplication.accessToken.getToken());
    }

    @Test
    public void backToLoginFromRegister() {
        LoginActivity login = LoginTest.open();
        login.findViewById(R.id.text_reg).performClick();
        TestSupport.settle();
        // text_login returns to the "login_main" fragment, and the button label switches back.
        login.findViewById(R.id.text_login).performClick();
        TestSupport.settle();
        assertNotNull(login.getSupportFragmentManager().findFragmentByTag("login_main"));
        assertEquals("登录", ((TextView) login.findViewById(R.id.login_btn)).getText().toString());
    }
}
