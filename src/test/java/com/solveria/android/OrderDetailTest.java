/*
 * Tests the order detail screen and the review screen (EvaActivity) against the backend and the
 * order(), start(), text() and offline() helpers inherited from OrderTestBase. The detail screen
 * opens with "orderID" and a list "position". It shows status, parties and carrier, and it can pay
 * through PayActivity. After a confirmation dialog it can cancel, or ask for a refund. It also has
 * tracking and review tabs. Tests change fields on the backend's Model.Order objects directly to
 * put an order into the state under test before opening a screen.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.solveria.android.activities.EvaActivity;
import com.solveria.android.activities.OrderDetailActivity;
import com.solveria.android.activities.PayActivity;
import com.solveria.android.backend.Model;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends OrderTestBase {

    private static OrderDetailActivity detail(Model.Order order) {
        // Position 3 is not shown anywhere; after a cancel it comes back as the "pos" extra of the
        // result.
        return start(OrderDetailActivity.class, new Intent().putExtra("orderID", order.orderID).putExtra("position", 3));
    }

    private static void confirm() {
        // The latest dialog is the confirmation opened by the preceding click. settle lets the
        // backend call and the screen update finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        TestSupport.settle();
    }

    @Test
    public void showsTheOrder() {
        Model.Order order = order();
        OrderDetailActivity activity = detail(order);

        assertEquals("待支付", text(activity, R.id.text_order_status));
        assertEquals("订单号:" + order.orderSN, text(activity, R.id.post_id));
        assertEquals("张三", text(activity, R.id.text_send));
        // The receiver address is province, city, district and street joined with no separators.
        assertEquals("上海上海市浦东新区世纪大道3号", text(activity, R.id.text_receive_address));
        assertEquals("顺丰速运", text(activity, R.id.text_post_name));
        // The pay bar is visible while the order is unpaid.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.oder_detail_pay_layout).getVisibility());
    }

    @Test
    public void paysTheShownPriceThenReloadsThePaidOrder() {
        Model.Order order = order();
        OrderDetailActivity activity = detail(order);

        activity.findViewById(R.id.list_order_detail_btn_confirm).performClick();
        ShadowActivity.IntentForResult pay = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        // The amount goes to PayActivity as the string "20.0", not as a number.
        assertEquals("20.0", pay.intent.getStringExtra("count"));
        assertEquals(order.orderID, pay.intent.getIntExtra("orderID", 0));
        order.payStatus = 1;
        order.strStatus = "已支付";
        // The backend's order is marked paid before the result is delivered. Result code 8 with no
        // data makes the detail screen reload, so it shows the new status.
        shadowOf(activity).receiveResult(pay.intent, 8, null);
        TestSupport.settle();
        assertEquals("已支付", text(activity, R.id.text_order_status));
    }

    @Test
    public void showsTrackingAndReviewTabs() {
        Model.Order order = order();
        backend.pickUp(order.orderID);
        // Picking up and then delivering leaves two tracking entries, checked on the tracking tab
        // below.
        backend.deliver(order.orderID);
        // Gson parses leniently here, so unquoted keys and single-quoted strings are accepted;
        // reviewFuwu is the service rating shown on the review tab.
        order.reviews.add(new Gson().fromJson("{reviewFuwu:4,reviewSudu:3,reviewContent:'准时'}", JsonObject.class));
        OrderDetailActivity activity = detail(order);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_coupons);

        // Tab 1 holds tracking and tab 2 the review. settle after each switch lets the page's
        // content load.
        pager.setCurrentItem(1);
        TestSupport.settle();
        ViewGroup traces = (ViewGroup) activity.findViewById(R.id.LayoutWuLiu);
        assertEquals(2, traces.getChildCount());
        assertTrue(text(traces.getChildAt(0), R.id.text_context).endsWith("已签收，签收人：李四"));

        pager.setCurrentItem(2);
        TestSupport.settle();
        assertEquals(4f, ((RatingBar) activity.findViewById(R.id.fl_eva_frag).findViewById(R.id.ratingbat_service)).getRating(), 0f);
        assertEquals("准时", text(activity, R.id.order_comment));
    }

    @Test
    public void cancelsAnUnpaidOrder() {
        Model.Order order = order();
        OrderDetailActivity activity = detail(order);

        activity.findViewById(R.id.list_order_detail_btn_cancile).performClick();
        confirm();

        // Confirming a cancel sets backend status 0, shows the cancelled status and a toast, and
        // sets result code 2 with the list position returned as "pos".
        assertEquals(0, backend.order(order.orderID).orderStatus);
        assertEquals("已取消订单", text(activity, R.id.text_order_status));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(2, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("pos", -1));
    }

    @Test
    public void asksForARefundOfAPaidOrder() {
        Model.Order order = order();
        order.payStatus = 1;
        // The order is marked paid on the model before the screen opens, so the second button
        // reads 申请退款 instead of offering a cancel.
        order.orderStatus = 8;
        order.strStatus = "已支付";
        OrderDetailActivity activity = detail(order);

        assertEquals("申请退款", text(activity, R.id.list_order_detail_btn_cancile_com));
        activity.findViewById(R.id.list_order_detail_btn_cancile_com).performClick();
        confirm();

        // After the refund request the backend holds status 7, and the screen shows 已退款.
        assertEquals(7, backend.order(order.orderID).orderStatus);
        assertEquals("已退款", text(activity, R.id.text_order_status));
        assertEquals("订单已申请退款", ShadowToast.getTextOfLatestToast());
    }

    private EvaActivity review(Model.Order order) {
        // With "isSendFlash" 0 the speed row is shown, so both ratings and the text are filled in
        // before submitting.
        EvaActivity activity = start(EvaActivity.class, new Intent().putExtra("orderID", order.orderID).putExtra("isSendFlash", 0));
        ((RatingBar) activity.findViewById(R.id.ratingbat_service)).setRating(5);
        ((RatingBar) activity.findViewById(R.id.ratingbat_speed)).setRating(4);
        ((EditText) activity.findViewById(R.id.edittext_eva)).setText("很快");
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();
        return activity;
    }

    @Test
    public void reviewsADeliveredOrder() {
        Model.Order order = order();
        backend.deliver(order.orderID);
        EvaActivity activity = review(order);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // An accepted review moves the order to status 5 and stores the typed text as
        // reviewContent.
        assertEquals(5, backend.order(order.orderID).orderStatus);
        assertEquals("很快", backend.order(order.orderID).reviews.get(0).get("reviewContent").getAsString());
    }

    @Test
    public void reviewsASameCityOrderWithoutTheSpeedRow() {
        Model.Order order = order();
        // Both the model and the extra say isSendFlash 1; the extra hides the speed row, so only
        // the service rating is set.
        order.isSendFlash = 1;
        backend.deliver(order.orderID);
        EvaActivity activity = start(EvaActivity.class, new Intent().putExtra("orderID", order.orderID).putExtra("isSendFlash", 1));
        assertEquals(View.GONE, activity.findViewById(R.id.rl_post_com).getVisibility());
        ((RatingBar) activity.findViewById(R.id.ratingbat_service)).setRating(5);
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();

        assertTrue(activity.isFinishing());
        assertEquals(5, backend.order(order.orderID).orderStatus);
    }

    @Test
    public void aRefusedReviewGivesTheButtonBack() {
        // The order is never delivered, so the backend refuses the review. The screen stays open
        // with a toast, and the submit button is enabled again with its 提交 label back.
        EvaActivity activity = review(order());

        assertEquals("该订单暂不能评价", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.findViewById(R.id.btn_submit).isEnabled());
        assertEquals("提交", text(activity, R.id.btn_submit));
    }
}
