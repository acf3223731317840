/*
 * Exercises the coupon screens on the backend and user that OrderTestBase sets up. The list screen
 * splits coupons by state, and PayActivity opens the same screen as a picker. choose() clicks the
 * coupon row on the pay screen, starts CouponActivity with the intent it sent, and taps one row.
 * It hands the picker's result back to the pay screen only when the tap finished the picker.
 * addCoupon() copies the validity times of the first welcome coupon so the new one is live.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.solveria.android.activities.CouponActivity;
import com.solveria.android.activities.PayActivity;
import com.solveria.android.backend.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class CouponTest extends OrderTestBase {

    @Test
    public void tabsOfUnusedUsedAndExpiredCouponsWithTheirCounts() {
        // Marking the first coupon used moves it to the second tab: 2 unused, 1 used, none
        // expired.
        backend.coupons.get(0).used = true;
        CouponActivity activity = start(CouponActivity.class, new Intent());

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_coupons);
        assertEquals("未使用(2)", pager.getAdapter().getPageTitle(0));
        assertEquals("已使用(1)", pager.getAdapter().getPageTitle(1));
        assertEquals("已过期(0)", pager.getAdapter().getPageTitle(2));
        ListView unused = (ListView) activity.findViewById(R.id.lv_coupons);
        assertEquals(2, adapter(unused).getCount());
        assertEquals("满30减10", text(row(unused, 0), R.id.tv_coupons_comment));
        assertEquals("满30元可用", text(row(unused, 0), R.id.tv_coupons_comment_2));
        assertEquals("仅限微信/安卓可用", text(row(unused, 0), R.id.tv_coupons_comment_bottom));
    }

    /** Opens the coupon choice from the pay screen and taps coupon i; returns the choice screen. */
    private static CouponActivity choose(PayActivity pay, int i) {
        pay.findViewById(R.id.rl_pay_activity).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(pay).getNextStartedActivityForResult();
        CouponActivity coupons = start(CouponActivity.class, pick.intent);
        ListView list = (ListView) coupons.findViewById(R.id.lv_coupons);
        list.performItemClick(row(list, i), i, i);
        // Only a picker that has finished has a result to deliver; forwarding it is what updates
        // the pay screen's amount.
        if (coupons.isFinishing()) {
            shadowOf(pay).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        }
        return coupons;
    }

    /** Gives the user an Android coupon that runs as long as the welcome ones. */
    private void addCoupon(String name, float money, String categoryID, int couponType) {
        Model.Coupon c = new Model.Coupon();
        c.userCouponID = 1;
        c.userID = user.userID;
        c.couponName = name;
        c.money = money;
        c.platform = "2";
        c.categoryID = categoryID;
        c.couponType = couponType;
        c.start_time = backend.coupons.get(0).start_time;
        c.end_time = backend.coupons.get(0).end_time;
        backend.coupons.add(c);
    }

    @Test
    public void aCouponCanReplaceTheOneAlreadyApplied() {
        Model.Order order = order();
        addCoupon("大额券", 18, "1", 1);
        // A pay screen for an existing order with a total of 20.
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("count", "20").putExtra("orderID", order.orderID)
                .putExtra("orderSN", order.orderSN).putExtra("from", "DETAIL"));

        choose(pay, 0);
        // The first coupon brings 20 down to 15.00.
        assertEquals("￥15.00", text(pay, R.id.text_order_pay_count_actory));
        // Picking the added coupon worth 18 replaces the first one instead of adding to it: 20 -
        // 18 = 2.00, and the picker closes on the tap.
        assertTrue(choose(pay, 1).isFinishing());
        assertEquals("￥2.00", text(pay, R.id.text_order_pay_count_actory));
    }

    @Test
    public void mallCouponsOfOtherCategoriesAddUp() {
        addCoupon("家电券", 2, "20", 2);
        // Opened from "WEB" with no order, the picker lists mall coupons, and row 0 is labelled
        // 商城券.
        PayActivity pay = start(PayActivity.class, new Intent().putExtra("count", "50").putExtra("from", "WEB"));
        pay.findViewById(R.id.rl_pay_activity).performClick();
        CouponActivity coupons = start(CouponActivity.class, shadowOf(pay).getNextStartedActivityForResult().intent);
        ListView list = (ListView) coupons.findViewById(R.id.lv_coupons);
        assertEquals("商城券", text(row(list, 0), R.id.tv_coupons_comment));

        // Here a tap on a row selects it instead of closing the picker; the menu view confirms the
        // choice.
        row(list, 0).performClick();
        row(list, 1).performClick();
        coupons.getMenuView().performClick();
        // The picked amounts add up: the added coupon's 2 plus the other row's 3 gives 5 under
        // CouponMoney.
        assertEquals(5f, shadowOf(coupons).getResultIntent().getFloatExtra("CouponMoney", 0f), 0.001f);
    }
}
