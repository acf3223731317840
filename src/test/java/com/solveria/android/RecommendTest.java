/*
 * Checks the recommendation grid on PaySuccess, using start, text, adapter, row and offline from
 * OrderTestBase. It covers the paid amount being shown, the grid filling, a pull asking for more,
 * a tap opening a product page and a failed pull recovering.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solveria.android.activities.PaySuccess;
import com.solveria.android.backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RecommendTest extends OrderTestBase {

    @Test
    public void productsUnderThePaidAmountPageOnPullAndOpenOnTap() {
        // count is a float extra; 12.5 is echoed in the success message.
        PaySuccess activity = start(PaySuccess.class, new Intent().putExtra("count", 12.5f).putExtra("from", "DETAIL"));
        assertEquals("您已成功支付12.5元！", text(activity, R.id.count_success));

        PullToRefreshGridView pull = (PullToRefreshGridView) activity.findViewById(R.id.gv_recommend);
        GridView grid = pull.getRefreshableView();
        // All 7 items arrive on the first page, so the next pull finds nothing more and shows the
        // all-loaded toast.
        assertEquals(7, adapter(grid).getCount());
        assertEquals("快递纸箱(10个)", text(row(grid, 0), R.id.tv_recomm));
        pull.setRefreshing();
        TestSupport.settle();
        assertEquals("已加载全部数据！", ShadowToast.getTextOfLatestToast());

        grid.performItemClick(row(grid, 0), 0, 0);
        // Tapping a product starts a screen carrying the product's url extra.
        assertEquals("http://shop.example/goods/1", shadowOf(activity).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aFailedPageStopsTheSpinnerAndIsAskedForAgain() throws Exception {
        // After offline() the pull fails, but the spinner must still stop so the user can pull
        // again.
        offline();
        PaySuccess activity = start(PaySuccess.class, new Intent().putExtra("count", 12.5f).putExtra("from", "DETAIL"));
        PullToRefreshGridView pull = (PullToRefreshGridView) activity.findViewById(R.id.gv_recommend);
        pull.setRefreshing();
        TestSupport.settle();
        assertFalse(pull.isRefreshing());

        // Backend.start brings the service back, and the same pull now loads the full page.
        Backend.start();
        pull.setRefreshing();
        TestSupport.settle();
        assertEquals(7, adapter(pull.getRefreshableView()).getCount());
    }
}
