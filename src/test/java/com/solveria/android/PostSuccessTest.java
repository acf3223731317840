/*
 * Checks the screen shown after an order is placed. It is opened with an orderID and, for
 * printable orders, a useType and printerID. setUp seeds order 900 for a signed-in user, and open
 * builds the activity and lets its background requests finish. The tests then drive the
 * recommendation grid, the print button, the share menu and the view-order button, and check the
 * backend's print tasks and the started intents.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solveria.android.activities.OrderDetailActivity;
import com.solveria.android.activities.PostSuccessActivity;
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

import java.util.ArrayList;
import java.util.Arrays;

/** The order-placed screen: recommendations, print, share, open the order. */
@RunWith(RobolectricTestRunner.class)
public class PostSuccessTest {
    Backend backend;

    @Before
    public void setUp() {
        backend = Backend.reset();
        Model.User user = backend.addUser("13900000003", "123456");
        MyApplication.accessToken = PostDomesticTest.GSON.fromJson("{\"token\":\"" + user.token + "\",\"userInfo\":{\"userID\":" + user.userID + "}}", AccessToken.class);
        Model.Order order = new Model.Order();
        order.orderID = 900;
        order.userID = user.userID;
        backend.orders.add(order);
    }

    /**
     * setup() runs the activity through create, start and resume; settle lets its first loads
     * finish before any assertion.
     */
    static PostSuccessActivity open(Intent intent) {
        PostSuccessActivity activity = Robolectric.buildActivity(PostSuccessActivity.class, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    @Test
    public void printsSharesOpensTheOrderAndPagesRecommendations() {
        // As the order form starts it for a printable order.
        PostSuccessActivity activity = open(new Intent().putExtra("orderID", 900).putExtra("useType", "CLICK").putExtra("printerID", 7));
        PullToRefreshGridView refresh = (PullToRefreshGridView) activity.findViewById(R.id.gv_recommend);
        GridView grid = refresh.getRefreshableView();
        // The first page holds 6 items; a pull appends the next page, giving 7.
        assertEquals(6, grid.getAdapter().getCount());
        refresh.setRefreshing();
        TestSupport.settle();
        assertEquals(7, grid.getAdapter().getCount());

        activity.findViewById(R.id.bt_post_success_print).performClick();
        TestSupport.settle();
        // Printing sends one task to printer 7 listing only this order, and no dialog is left
        // showing afterwards.
        assertEquals(7, backend.printTasks.get(0).printerID);
        assertEquals(new ArrayList<>(Arrays.asList(900)), backend.printTasks.get(0).orderIDs);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The menu view opens a chooser wrapping a text share.
        activity.getMenuView().performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains("一键下单"));

        // The view-order button is found by its label among the screen's touchable views.
        for (View v : activity.findViewById(R.id.bt_post_success_print).getRootView().getTouchables())
            if (v instanceof Button && "查看订单".contentEquals(((Button) v).getText())) v.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(900, detail.getIntExtra("orderID", 0));
    }

    @Test
    public void onlyAClickPrinterGetsThePrintButton() {
        // Without useType the print button stays GONE even though the order exists.
        PostSuccessActivity activity = open(new Intent().putExtra("orderID", 900));
        assertEquals(View.GONE, activity.findViewById(R.id.bt_post_success_print).getVisibility());
    }
}
