/*
 * Drives the address book screen against an in-memory Backend. setUp resets the Backend, adds one
 * user and sets MyApplication.accessToken to that user's token, so the screen's requests run as
 * that user. stored() writes rows straight into backend.addresses, and open() builds the activity
 * and lets TestSupport.settle() finish the first load. list(), name() and deleteRow() then reach
 * into the pager's fragments to read and act on rows. Rows must be stored before open(), because
 * later changes show only after a reload, such as the one that follows an add result. Row indexes
 * given to the helpers are zero-based and skip the search row that heads every list.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solveria.android.activities.AddressManageActivity;
import com.solveria.android.activities.PostAddressInternationalActivity;
import com.solveria.android.activities.PostAddressEditActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.backend.Model;
import com.solveria.android.bean.AccessToken;
import com.solveria.android.bean.Address;
import com.solveria.android.view.MyApplication;
import com.viewpagerindicator.TabPageIndicator;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The address book (AddressManageActivity with its AddressListFragment pages). */
@RunWith(RobolectricTestRunner.class)
public class AddressBookTest {
    Backend backend;
    Model.User user;

    @Before
    public void setUp() {
        backend = Backend.reset();
        user = backend.addUser("13900000003", "123456");
        // The JSON is built by hand from the new user's token and userID, so Gson fills an
        // AccessToken of the shape the app reads; every test class here repeats this step.
        MyApplication.accessToken = new Gson().fromJson("{\"token\":\"" + user.token + "\",\"userInfo\":{\"userID\":" + user.userID + "}}", AccessToken.class);
    }

    Model.Address stored(String name, int type) {
        Model.Address a = new Model.Address();
        // IDs count up from list size plus one, so they stay unique only while no row is removed
        // from the list; deletes in these tests flag rows instead (see deleteRow's test).
        a.addressID = backend.addresses.size() + 1;
        a.userID = user.userID;
        a.name = name;
        a.phone = "13800000000";
        a.province = "广东";
        a.detail = name + "路";
        // Type 1 rows appear on the sender tab and type 2 rows on the receiver tab, as the first
        // test shows.
        a.type = type;
        backend.addresses.add(a);
        return a;
    }

    static AddressManageActivity open(Intent intent) {
        AddressManageActivity activity = Robolectric.buildActivity(AddressManageActivity.class, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    static ListView list(AddressManageActivity activity, int page) {
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives its
        // pages, so page 0 and page 1 are the two tabs; the fragment must already be attached,
        // which setup() and settle() in open() bring about.
        View view = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_list + ":" + page).getView();
        // The pull-to-refresh widget wraps a plain ListView; its adapter is the one the helpers
        // read, with the search row at position 0.
        return ((PullToRefreshListView) view.findViewById(R.id.lv_address)).getRefreshableView();
    }

    /** The name shown in row i (after the search row that heads the list). */
    static String name(ListView list, int i) {
        View row = list.getAdapter().getView(i + 1, null, list);
        return ((TextView) row.findViewById(R.id.text_contact_name)).getText().toString();
    }

    static void deleteRow(ListView list, int i) {
        // linearlayout2 on the row opens a confirm dialog, and only its confirm button deletes;
        // settle() then lets the backend call and the list reload finish.
        list.getAdapter().getView(i + 1, null, list).findViewById(R.id.linearlayout2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        TestSupport.settle();
    }

    @Test
    public void managesBothTabsDeletesAndRefreshesAfterAnAdd() {
        // Two senders and one receiver, with addressIDs 1, 2 and 3.
        stored("张三", 1);
        stored("李四", 1);
        stored("周七", 2);
        AddressManageActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class));
        LinearLayout tabs = (LinearLayout) ((TabPageIndicator) activity.findViewById(R.id.titles)).getChildAt(0);
        assertEquals("寄件人", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("收件人", ((TextView) tabs.getChildAt(1)).getText().toString());
        ListView senders = list(activity, 0);
        // 3 is the search row plus two senders; 李四 (ID 2) comes before 张三 (ID 1), so the higher ID
        // is listed first.
        assertEquals(3, senders.getCount());
        assertEquals("李四", name(senders, 0));
        ListView receivers = list(activity, 1);
        assertEquals(2, receivers.getCount());
        assertEquals("周七", name(receivers, 0));

        deleteRow(senders, 0);
        // Index 1 holds 李四, the row just deleted: the backend flags it rather than dropping it,
        // and the list shrinks to 2 with 张三 on top.
        assertTrue(backend.addresses.get(1).deleted);
        assertEquals(2, senders.getCount());
        assertEquals("张三", name(senders, 0));

        activity.findViewById(R.id.btn_add_address).performClick();
        // The add button starts PostAddressEditActivity for a result; instead of running that
        // form, the test stores 王五 (ID 4) itself.
        Intent add = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PostAddressEditActivity.class.getName(), add.getComponent().getClassName());
        stored("王五", 1);
        // Delivering RESULT_OK makes the screen reload, so the new row heads the senders list.
        shadowOf(activity).receiveResult(add, Activity.RESULT_OK, new Intent());
        TestSupport.settle();
        assertEquals("王五", name(senders, 0));
    }

    @Test
    public void aRecycledRowKeepsNoCompanyFromItsLastAddress() {
        // The second row has an empty name and company Beta; it gets ID 2, so it is listed first.
        stored("张三", 1).companyName = "ACME";
        stored("", 1).companyName = "Beta";
        ListView senders = list(open(new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class)), 0);
        // Row 0 (the nameless Beta) is drawn into the view first built for row 1 (张三, ACME), which
        // is the recycling path of getView.
        View row = senders.getAdapter().getView(1, senders.getAdapter().getView(2, null, senders), senders);
        // With no name, the company goes in the name field and the company line is blank, so
        // nothing from ACME is left over in the reused view.
        assertEquals("Beta|", ((TextView) row.findViewById(R.id.text_contact_name)).getText() + "|" + ((TextView) row.findViewById(R.id.list_item_com)).getText());
    }

    @Test
    public void selectModeSearchesPagesAndPicks() {
        // Twenty-five receivers, named 收件人1 to 收件人25, with IDs 1 to 25.
        for (int i = 1; i <= 25; i++) {
            stored("收件人" + i, 2);
        }
        // These extras open the book in select mode: the tab strip is hidden and page 0 lists the
        // type 2 rows.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class)
                .putExtra("type", 1).putExtra("postType", 1).putExtra("qyCompayId", 0);
        AddressManageActivity activity = open(intent);
        assertEquals(View.GONE, activity.findViewById(R.id.titles).getVisibility());
        ListView receivers = list(activity, 0);
        // 21 is the search row plus a first page of 20 addresses.
        assertEquals(21, receivers.getCount());

        PullToRefreshListView pull = (PullToRefreshListView) receivers.getParent();
        // Selecting the last row, giving the list a real 480x800 layout, and dragging from y 600
        // up to y 10 makes the widget see a pull from the bottom, which loads the next page; 26 is
        // 1 plus all 25.
        receivers.setSelection(receivers.getCount() - 1);
        pull.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pull.layout(0, 0, 480, 800);
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 600, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
        TestSupport.settle();
        assertEquals(26, receivers.getCount());

        EditText search = (EditText) activity.findViewById(R.id.edit_address_search);
        // The filter matches 收件人2 and 收件人20 to 收件人25, which is 7 rows; with the search row that
        // makes 8, and the highest ID, 25, comes first.
        search.setText("收件人2");
        TestSupport.settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_address_search).getVisibility());
        assertEquals(8, receivers.getCount());
        assertEquals("收件人25", name(receivers, 0));

        // Position 1 is the first address; in select mode, a tap sets RESULT_OK with the address
        // under "res" and finishes.
        receivers.performItemClick(receivers.getAdapter().getView(1, null, receivers), 1, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("收件人25", ((Address) shadowOf(activity).getResultIntent().getSerializableExtra("res")).getName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void editingFromTheOrderFormPicksTheEditedAddressAndDeletingTheLastOneSaysSo() {
        stored("赵六", 2);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManageActivity.class)
                .putExtra("type", 1).putExtra("postType", 4).putExtra("qyCompayId", 0);
        AddressManageActivity activity = open(intent);
        ListView receivers = list(activity, 0);
        // linearlayout1 is the row's edit area, as opposed to linearlayout2, which deletes.
        receivers.getAdapter().getView(1, null, receivers).findViewById(R.id.linearlayout1).performClick();
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        // From the international order form, the international form edits it.
        assertEquals(PostAddressInternationalActivity.class.getName() + "|4", edit.getComponent().getClassName() + "|" + edit.getIntExtra("postType", 0));
        assertEquals("赵六", ((Address) edit.getSerializableExtra("data")).getName());
        assertTrue(edit.getBooleanExtra("isEdit", false));

        deleteRow(receivers, 0);
        // Deleting the last address sets result code 5 but keeps the screen open, with only the
        // search row left.
        assertEquals(5, shadowOf(activity).getResultCode());
        assertEquals(1, receivers.getCount());
        assertFalse(activity.isFinishing());
        // An edit that comes back RESULT_OK with an address under "res" replaces code 5 with
        // RESULT_OK and closes the book, so the order form gets the edited address.
        shadowOf(activity).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("res", new Address()));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
