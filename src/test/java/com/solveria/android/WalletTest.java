/*
 * Walks one recharge through the wallet screens, using the user, backend and start/text/row
 * members that OrderTestBase provides. The wallet shows the balance and opens the package screen
 * for a result. The package screen starts a payment that the Backend keeps unpaid until the test
 * marks it paid. Only after that does handing the result back to the wallet show the new balance
 * and the record.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solveria.android.activities.MyMoneyActivity;
import com.solveria.android.activities.PayMbDetail;
import com.solveria.android.activities.PrePayActivity;
import com.solveria.android.backend.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class WalletTest extends OrderTestBase {

    @Test
    public void rechargeThroughAPackageThenSeeTheRecord() {
        user.wallet = 12.5f;
        MyMoneyActivity wallet = start(MyMoneyActivity.class, new Intent());
        // Moves the main looper's clock on one second so work the screen posted with a delay runs
        // before the balance is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // A balance of 12.5 is shown with two decimals.
        assertEquals("12.50", text(wallet, R.id.tv_my_money));

        wallet.findViewById(R.id.btn_recharge).performClick();
        // The intent is kept because the same intent is handed back to the wallet with
        // receiveResult further down.
        ShadowActivity.IntentForResult recharge = shadowOf(wallet).getNextStartedActivityForResult();
        PrePayActivity prePay = start(PrePayActivity.class, recharge.intent);
        GridView packages = (GridView) prePay.findViewById(R.id.grid_prepay);
        // Package 1 is priced at 98 and, as the payment below shows, credits 100. Clicking it
        // makes its tick visible.
        assertEquals("售价98元", text(row(packages, 1), R.id.tv_list_prepay_sub));
        packages.performItemClick(row(packages, 1), 1, 1);
        assertEquals(View.VISIBLE, row(packages, 1).findViewById(R.id.iv_prepay_list_item).getVisibility());
        prePay.findViewById(R.id.btn_pay).performClick();
        // Paying creates a payment in the Backend but does not complete it. The screen therefore
        // shows a failure toast and stays open, and the wallet balance is unchanged.
        TestSupport.settle();

        assertEquals("支付失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(prePay.isFinishing());
        Model.Payment payment = backend.lastPayment();
        assertEquals(100f, payment.rechargeMoney, 0f);
        assertFalse(payment.paid);
        assertEquals(12.5f, user.wallet, 0f);

        // Marks the payment paid and returns result code 1 to the wallet, which then shows 12.50 +
        // 100 = 112.50.
        backend.markPaid(payment.paySn);
        shadowOf(wallet).receiveResult(recharge.intent, 1, null);
        TestSupport.settle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("112.50", text(wallet, R.id.tv_my_money));

        wallet.findViewById(R.id.rl_money_detail).performClick();
        PayMbDetail records = start(PayMbDetail.class, shadowOf(wallet).getNextStartedActivity());
        // The record list is the ListView inside the pull-to-refresh view, and its first row is
        // this recharge of 100.
        ListView list = ((PullToRefreshListView) records.findViewById(R.id.list_mb_pay_detail)).getRefreshableView();
        assertEquals("钱包充值", text(row(list, 0), R.id.tv_list_mb_detail_title));
        assertEquals("+￥100.00", text(row(list, 0), R.id.tv_list_mb_detail_money));
    }
}
