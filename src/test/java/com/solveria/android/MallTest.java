/*
 * Robolectric tests for the points mall screen. Each test starts from a reset in-memory backend
 * and a freshly signed-in user holding 1000 points. The test opens MallActivity with that balance
 * as the "mbNum" extra and lets queued work finish. It then checks the shown balance, the goods
 * rows, and the intent that tapping a row starts. open and tap are package-visible static helpers.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.solveria.android.activities.GoodsActivity;
import com.solveria.android.activities.MallActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.view.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MallTest {

    @Before
    public void setUp() {
        Backend.reset();
        // Clearing the static token before signing in keeps a session from an earlier test out of
        // this one.
        MyApplication.accessToken = null;
        // signIn returns the backend user. Setting its points to 1000 gives the balance the test
        // later expects both in the header and in the goods page's "IntegralTotal" extra.
        LoginTest.signIn("13900000009").points = 1000;
    }

    static MallActivity open(int mbNum) {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, new Intent().putExtra("mbNum", mbNum)).setup().get();
        TestSupport.settle();
        return mall;
    }

    /** Taps the goods at position and returns the intent that opens its page. */
    static Intent tap(MallActivity mall, int position) {
        shadowOf((ListView) mall.findViewById(R.id.mall_list)).performItemClick(position);
        // The mall must start the goods page for a result. A plain start would leave
        // getNextStartedActivityForResult null, and reading .intent would throw.
        Intent goods = shadowOf(mall).getNextStartedActivityForResult().intent;
        assertEquals(GoodsActivity.class.getName(), goods.getComponent().getClassName());
        return goods;
    }

    @Test
    public void mallShowsBalanceAndGoodsAndOpensTheTappedOne() {
        MallActivity mall = open(1000);
        assertEquals("1000", ((TextView) mall.findViewById(R.id.tv_mb_num)).getText().toString());
        ListView goods = (ListView) mall.findViewById(R.id.mall_list);
        assertEquals(2, goods.getCount());
        // The ListView has no child views until populateItems runs, so getChildAt(1) would return
        // null without this call.
        shadowOf(goods).populateItems();
        assertEquals("10元寄件券", ((TextView) goods.getChildAt(1).findViewById(R.id.mall_list_title)).getText().toString());
        assertEquals("900", ((TextView) goods.getChildAt(1).findViewById(R.id.mall_list_count)).getText().toString());

        Intent page = tap(mall, 1);
        // Row 1 carries goods id 2, and the balance passed in through "mbNum" is forwarded
        // unchanged as "IntegralTotal".
        assertEquals(2, page.getIntExtra("id", 0));
        assertEquals(1000, page.getIntExtra("IntegralTotal", 0));
    }
}
