/*
 * Drives PayActivity end to end against the test backend. Each test creates a ¥20.00 order, opens
 * the pay screen with the extras the order detail passes, ticks one payment choice and presses
 * pay. It then checks the toast, the screen's result, the next screen started, and the payment and
 * order records the backend kept. Follow-up screens are launched by hand from the intent
 * PayActivity started, and results are fed back with receiveResult, because Robolectric does not
 * route them between separately built activities.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.solveria.android.activities.CouponActivity;
import com.solveria.android.activities.OrderListActivity;
import com.solveria.android.activities.PayActivity;
import com.solveria.android.activities.PaySuccess;
import com.solveria.android.backend.Model;
import com.solveria.android.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayTest extends OrderTestBase {

    /** PayActivity as the order detail opens it. */
    private static PayActivity pay(Model.Order order) {
        // The amount travels as the string of the float price, so ¥20.00 arrives as "20.0".
        return start(PayActivity.class, new Intent().putExtra("count", String.valueOf(order.price))
                .putExtra("orderID", order.orderID).putExtra("orderSN", order.orderSN).putExtra("from", "DETAIL"));
    }

    private static void payWith(PayActivity activity, int box) {
        // Box 0 means no payment choice is ticked, for an amount that is already covered in full.
        if (box != 0) {
            ((CheckBox) activity.findViewById(box)).setChecked(true);
        }
        activity.findViewById(R.id.btn_pay).performClick();
        // Settling after the click lets the payment work and its posted results finish before the
        // caller asserts.
        TestSupport.settle();
    }

    @Test
    public void alipayAnswersUnpaidAndTheScreenStays() {
        Model.Order order = order();
        PayActivity activity = pay(order);
        // PayTask.setNextPaid(true) is not called here, so the Alipay answer is unpaid and the
        // order keeps payStatus 0.
        payWith(activity, R.id.cb_pay_1);

        assertEquals("支付失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("alipay", backend.lastPayment().channel);
        assertFalse(backend.lastPayment().paid);
        assertEquals(0, backend.order(order.orderID).payStatus);
    }

    @Test
    public void aPaidAlipayAnswerOpensTheSuccessScreen() {
        Model.Order order = order();
        PayActivity activity = pay(order);
        PayTask.setNextPaid(true);
        payWith(activity, R.id.cb_pay_1);

        assertTrue(activity.isFinishing());
        // The screen finishes with result code 8 and hands the amount on as a float, 20f for the
        // ¥20.00 order.
        assertEquals(8, shadowOf(activity).getResultCode());
        Intent success = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(PaySuccess.class.getName(), success.getComponent().getClassName());
        assertEquals(20f, success.getFloatExtra("count", 0f), 0f);
    }

    @Test
    public void wechatAnswersUnpaidAndTheResultScreenSaysSo() {
        Model.Order order = order();
        // A price whose cents are not exact in binary: "19.99" must still reach the backend as a
        // totalFee of 1999.
        order.price = 19.99f;
        PayActivity activity = pay(order);
        payWith(activity, R.id.cb_pay_2);

        // The WeChat result screen is opened with the intent PayActivity started, which start()
        // retargets to WXPayEntryActivity.
        WXPayEntryActivity result = start(WXPayEntryActivity.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("抱歉，支付失败！", text(result, R.id.count_success));
        assertEquals("选择其他支付方式", text(result, R.id.button8));
        assertEquals("wechat", backend.lastPayment().channel);
        assertEquals(1999, backend.lastPayment().totalFee);
        assertEquals(0, backend.order(order.orderID).payStatus);
    }

    @Test
    public void payFromTheWalletThenSeeTheAmountPaid() {
        user.wallet = 50;
        Model.Order order = order();
        PayActivity activity = pay(order);
        // The balance is shown with two decimals before paying.
        assertEquals("￥50.00", text(activity, R.id.tv_pay_my_money));
        payWith(activity, R.id.cb_pay_01);

        assertEquals(1, backend.order(order.orderID).payStatus);
        // 50 in the wallet minus the 20 paid leaves 30.
        assertEquals(30f, user.wallet, 0.001f);
        PaySuccess success = start(PaySuccess.class, shadowOf(activity).getNextStartedActivity());
        // Paying a single order shows the whole-yuan amount "20", while the list payment below
        // shows "40.00".
        assertEquals("您已成功支付20元！", text(success, R.id.count_success));
        success.findViewById(R.id.button7).performClick();
        assertEquals(8, shadowOf(success).getResultCode());
    }

    @Test
    public void paysTwoOrdersFromTheListTogetherByWallet() {
        user.wallet = 50;
        Model.Order first = order();
        Model.Order second = order();
        OrderListActivity list = start(OrderListActivity.class, new Intent().putExtra("type", 1));
        View payBar = list.findViewById(R.id.rl_order_list_pay);
        // The pay bar's choice is clicked before submit so that both unpaid orders are paid; the
        // pay screen then shows 2 × ¥20.00 = ￥40.00.
        payBar.findViewById(R.id.rb_order_item_list).performClick();
        payBar.findViewById(R.id.btn_list_submit).performClick();
        PayActivity activity = start(PayActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("￥40.00", text(activity, R.id.text_order_pay_count_actory));
        payWith(activity, R.id.cb_pay_01);

        assertEquals(1, backend.order(first.orderID).payStatus);
        assertEquals(1, backend.order(second.orderID).payStatus);
        // 50 minus the 40 paid for both orders leaves 10.
        assertEquals(10f, user.wallet, 0.001f);
        PaySuccess success = start(PaySuccess.class, shadowOf(activity).getNextStartedActivity());
        assertEquals("您已成功支付40.00元！", text(success, R.id.count_success));
    }

    @Test
    public void aCouponAndPointsCoverTheWholeAmount() {
        user.points = 1500;
        Model.Order order = order();
        PayActivity activity = pay(order);

        // The coupon picker is opened for a result, and its answer is handed back with
        // receiveResult once it finishes.
        activity.findViewById(R.id.rl_pay_activity).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        CouponActivity coupons = start(CouponActivity.class, pick.intent);
        ListView list = (ListView) coupons.findViewById(R.id.lv_coupons);
        assertEquals("新人寄件券", text(row(list, 0), R.id.tv_coupons_comment));
        list.performItemClick(row(list, 0), 0, 0);
        assertTrue(coupons.isFinishing());
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(coupons).getResultIntent());
        // Sixteen presses of plus bring the points used to exactly 1500, the user's whole balance,
        // and together with the coupon the payable drops to zero.
        for (int i = 0; i < 16; i++) {
            activity.findViewById(R.id.bt_plus).performClick();
        }
        assertEquals("1500", text(activity, R.id.tv_count));
        assertEquals("￥0.00", text(activity, R.id.text_order_pay_count_actory));
        // Nothing is ticked, because a zero amount needs no channel; the success screen then gets
        // count 0.
        payWith(activity, 0);

        assertEquals(1, backend.order(order.orderID).payStatus);
        assertEquals(0, user.points);
        assertEquals(0f, shadowOf(activity).getNextStartedActivityForResult().intent.getFloatExtra("count", -1f), 0f);
    }

    @Test
    public void theWalletMustCoverTheAmount() {
        // 5 is below the ¥20.00 owed, so the pay screen refuses and no payment reaches the
        // backend.
        user.wallet = 5;
        Model.Order order = order();
        payWith(pay(order), R.id.cb_pay_01);

        assertEquals("钱包余额不足！", ShadowToast.getTextOfLatestToast());
        assertNull(backend.lastPayment());
    }
}
