/*
 * Tests the price calculator opened with type 3, where both ends are picked on the map. It borrows
 * choose(), text(), typeWeight() and GSON from PostDomesticTest for the weight dialog and for
 * reading views. pick() clicks a row, checks that the map picker was started, and returns a place
 * with its lat and lng. calculate() clicks the button and settles so the quote request can finish
 * before the price is read.
 */
package com.solveria.android;

import static com.solveria.android.PostDomesticTest.choose;
import static com.solveria.android.PostDomesticTest.text;
import static com.solveria.android.PostDomesticTest.typeWeight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solveria.android.activities.CalculatePaidAvtivity;
import com.solveria.android.activities.SelectAreaThroughMapActivity;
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
import org.robolectric.shadows.ShadowToast;

/** The price calculator, as the send tab opens it (type 3: from and to on the map). */
@RunWith(RobolectricTestRunner.class)
public class CalculatePriceTest {
    CalculatePaidAvtivity activity;

    @Before
    public void setUp() {
        Model.User user = Backend.reset().addUser("13900000004", "123456");
        MyApplication.accessToken = PostDomesticTest.GSON.fromJson("{\"token\":\"" + user.token + "\",\"userInfo\":{\"userID\":" + user.userID + "}}", AccessToken.class);
        activity = Robolectric.buildActivity(CalculatePaidAvtivity.class, new Intent().putExtra("type", 3)).setup().get();
    }

    /** Picks a place the way the map picker returns it. */
    void pick(int row, String place, String lat, String lng) {
        activity.findViewById(row).performClick();
        Intent map = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectAreaThroughMapActivity.class.getName(), map.getComponent().getClassName());
        shadowOf(activity).receiveResult(map, Activity.RESULT_OK, new Intent().putExtra("address", place).putExtra("lat", lat).putExtra("lng", lng));
    }

    void calculate() {
        activity.findViewById(R.id.btn_caculate).performClick();
        TestSupport.settle();
    }

    @Test
    public void priceFollowsDistanceAndWeight() {
        // Before any choice, the weight shows the 3kg default.
        assertEquals("3kg", text(activity.findViewById(R.id.tv_cal_weight)));
        pick(R.id.ll_select_post, "天安门", "39.9087", "116.3975");
        pick(R.id.ll_select_rec, "国贸", "39.9088", "116.4590");
        assertEquals("国贸", text(activity.findViewById(R.id.tv_rec)));
        // Option 5 of the weight grid sets 7kg.
        choose(R.id.ll_select_post_weight, R.id.tv_gv_item_select_thing_5, activity);
        assertEquals("7kg", text(activity.findViewById(R.id.tv_cal_weight)));
        calculate();
        // Between these two points, 7kg costs 25.00; after the weight goes back to 3kg, the same
        // trip costs 21.00, so the 4 kg difference adds 4.00.
        assertEquals("￥25.00", text(activity.findViewById(R.id.tv_caculate_count)));

        // Closing the weight dialog goes back to the default weight.
        choose(R.id.ll_select_post_weight, R.id.iv_close, activity);
        assertEquals("3kg", text(activity.findViewById(R.id.tv_cal_weight)));
        // A typed weight that is not a number keeps the dialog open and the weight as it was.
        assertTrue(typeWeight(R.id.ll_select_post_weight, R.id.tv_gv_item_select_thing_6, ".", activity).isShowing());
        assertEquals("3kg", text(activity.findViewById(R.id.tv_cal_weight)));
        calculate();
        assertEquals("￥21.00", text(activity.findViewById(R.id.tv_caculate_count)));
    }

    @Test
    public void missingPlacesAreRefusedAndUnknownOnesHaveNoQuote() {
        // The start is checked first and the destination second, each with its own toast.
        calculate();
        assertEquals("请选择寄出地！", ShadowToast.getTextOfLatestToast());
        pick(R.id.ll_select_post, "天安门", "39.9087", "116.3975");
        calculate();
        assertEquals("请选择目的地！", ShadowToast.getTextOfLatestToast());
        // A place with null lat and lng passes the destination check, but it gets "暂无报价" in the
        // price field and a toast asking for both ends.
        pick(R.id.ll_select_rec, "某地", null, null);
        calculate();
        assertEquals("暂无报价", text(activity.findViewById(R.id.tv_caculate_count)));
        assertEquals("请选择起点和终点", ShadowToast.getTextOfLatestToast());
    }
}
