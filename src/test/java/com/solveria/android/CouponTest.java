package com.solveria.android;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.solveria.android.activities.CouponActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CouponTest extends OrderTestBase {

    @Test
    public void tabsOfUnusedUsedAndExpiredCouponsWithTheirCounts() {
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
}
