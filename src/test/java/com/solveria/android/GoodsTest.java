/*
 * Checks the goods detail screen against the in-process Backend. Before each test the backend and
 * the static login are cleared, and a user with 1000 points is signed in. open() builds
 * GoodsActivity from an Intent and runs the queued backend replies before any view is read. The
 * first test goes from the mall to a goods page, exchanges, and hands the result back to the mall.
 * The second checks that a refused exchange never reaches the confirm dialog or the user's points.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.activities.GoodsActivity;
import com.solveria.android.activities.MallActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.backend.Model;
import com.solveria.android.view.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GoodsTest {
    private Model.User user;

    @Before
    public void setUp() {
        // The reset and the null token must come before signIn, so that no user or login from an
        // earlier test survives; signIn then fills both again.
        Backend.reset();
        MyApplication.accessToken = null;
        user = LoginTest.signIn("13900000010");
        // 1000 points pay for exactly two 500-point vouchers, so the exchange in the first test
        // leaves a balance of 0.
        user.points = 1000;
    }

    private static String text(GoodsActivity goods, int id) {
        return ((TextView) goods.findViewById(id)).getText().toString();
    }

    private static GoodsActivity open(Intent intent) {
        // setup() runs create, start and resume; settle() then delivers the pending backend
        // replies, so the detail fields are filled when open returns.
        GoodsActivity goods = Robolectric.buildActivity(GoodsActivity.class, intent).setup().get();
        TestSupport.settle();
        return goods;
    }

    @Test
    public void exchangeLowersTheBalanceInTheMallAndForTheNextGoods() {
        MallActivity mall = MallTest.open(1000);
        Intent page = MallTest.tap(mall, 0);
        GoodsActivity goods = open(page);
        assertEquals("5元寄件券", text(goods, R.id.goods_detail_title));
        assertEquals("500", text(goods, R.id.goods_detail_money));
        goods.findViewById(R.id.bt_plus).performClick();
        goods.findViewById(R.id.bt_plus).performClick();
        assertEquals("2", text(goods, R.id.tv_count));
        // The total field is the count times the unit price: 2 × 500 = 1000.
        assertEquals("1000", text(goods, R.id.goods_detail_tv_3));

        goods.findViewById(R.id.bt_goods).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        TestSupport.settle();
        assertEquals(0, user.points);
        assertEquals("可用:0马币", text(goods, R.id.tv_goods_remain_money));
        assertEquals(8, shadowOf(goods).getResultCode());

        // Delivering the goods screen's result code and intent to the mall plays the return to it;
        // the mall then shows the new balance and passes it as IntegralTotal to the next goods it
        // opens.
        shadowOf(mall).receiveResult(page, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        TestSupport.settle();
        assertEquals("0", ((TextView) mall.findViewById(R.id.tv_mb_num)).getText().toString());
        assertEquals(0, MallTest.tap(mall, 1).getIntExtra("IntegralTotal", -1));
    }

    @Test
    public void tooFewPointsOrAnUnloadedPageIsRefused() {
        GoodsActivity goods = open(new Intent().putExtra("id", 2).putExtra("IntegralTotal", 800));
        goods.findViewById(R.id.bt_goods).performClick();
        assertEquals("马币不足！", ShadowToast.getTextOfLatestToast());
        // The click ends in a toast only; no ConfirmDialog is among the shown dialogs, so there
        // was nothing to confirm.
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ConfirmDialog));

        // goods the server does not know: the page never loads
        goods = open(new Intent().putExtra("id", 99).putExtra("IntegralTotal", 800));
        goods.findViewById(R.id.bt_goods).performClick();
        assertTrue(ShadowDialog.getShownDialogs().stream().noneMatch(d -> d instanceof ConfirmDialog));
        // Neither refused click reached the backend, so the signed-in user still has all 1000
        // points.
        assertEquals(1000, user.points);
    }
}
