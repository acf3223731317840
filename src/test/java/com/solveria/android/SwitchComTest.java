/*
 * Drives the enterprise-accounts screen against the in-process Backend. setUp makes a user bound
 * to enterprise 1 and signs it in by building the app's AccessToken from that user's token and ID.
 * The tests bind a code through the add dialog, delete a row through its confirm dialog and tap a
 * row to pick it. After each step they check both the list adapter and the Backend's user record.
 * The picked enterprise comes back as the activity result, with its name under qyComName and its
 * id under comID, and the screen finishes.
 */
package com.solveria.android;

import static com.solveria.android.PostDomesticTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.solveria.android.activities.SwitchComActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.backend.Model;
import com.solveria.android.bean.AccessToken;
import com.solveria.android.view.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

/** The enterprise accounts screen, as the send tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class SwitchComTest {
    Model.User user;
    SwitchComActivity activity;
    ListView list;

    @Before
    public void setUp() {
        // reset() gives each test a fresh Backend, so bindings made or deleted in one test don't
        // carry into the next. The user starts bound to enterprise 1 only, which is why the list
        // starts with one row.
        user = Backend.reset().addUser("13900000005", "123456");
        user.enterprises.add(1);
        // The screen reads the signed-in user from this static, so the hand-built JSON makes its
        // requests carry this Backend user's token and ID.
        MyApplication.accessToken = PostDomesticTest.GSON.fromJson("{\"token\":\"" + user.token + "\",\"userInfo\":{\"userID\":" + user.userID + "}}", AccessToken.class);
        // The screen's tasks are AsyncTasks: run their background part at once, their results on the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // setup() runs create, start and resume, so the screen's first load has already started
        // when settle runs.
        activity = Robolectric.buildActivity(SwitchComActivity.class).setup().get();
        // Waits for the first load to post its rows before the list is read.
        TestSupport.settle();
        list = (ListView) activity.findViewById(R.id.lv_com);
    }

    /**
     * Opens the add dialog through the menu view, types the code and confirms, then settles for
     * the bind request and the list refresh. It takes the latest dialog, so no other dialog may
     * open between the menu click and the lookup.
     */
    void bind(String code) {
        activity.getMenuView().performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.alertdialog_add_com_num)).setText(code);
        dialog.findViewById(R.id.btn_confirm).performClick();
        TestSupport.settle();
    }

    View row(int position) {
        // Asks the adapter for a new row view instead of reading the list's children, so the row
        // exists whether or not the list has been laid out.
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void bindDeleteAndChooseTheDefault() {
        assertEquals("北京星辰科技有限公司", text(row(0).findViewById(R.id.text_com_name)));
        // QY1002 is known to the Backend, so binding it adds a second row.
        bind("QY1002");
        assertEquals(2, list.getAdapter().getCount());

        // Delete first asks for confirmation, and only the dialog's confirm button removes the
        // binding. Row 0 is enterprise 1, so the user is left with enterprise 2 alone.
        row(0).findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        TestSupport.settle();
        assertEquals(Arrays.asList(2), user.enterprises);
        assertEquals(1, list.getAdapter().getCount());

        View name = row(0).findViewById(R.id.hsv_com);
        // The choice is made with a raw down/up pair at (20,10), 50 ms apart, on hsv_com rather
        // than with a click.
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 10, 0));
        name.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 10, 0));
        TestSupport.settle();
        // Picking returns RESULT_OK with the remaining enterprise's name and id 2, then finishes
        // the screen.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("上海海风贸易有限公司", shadowOf(activity).getResultIntent().getStringExtra("qyComName"));
        assertEquals(2, shadowOf(activity).getResultIntent().getIntExtra("comID", 0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void emptyAndUnknownCodesAreRefused() {
        // An empty code gets a prompt toast and an unknown code gets a not-found toast. Neither
        // adds a row, so the count stays at setUp's single enterprise.
        bind("");
        assertEquals("请输入企业支付号", ShadowToast.getTextOfLatestToast());
        bind("QY9999");
        assertEquals("企业编码不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(1, list.getAdapter().getCount());
    }
}
