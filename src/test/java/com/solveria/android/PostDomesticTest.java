/*
 * Drives the domestic order form through Robolectric against the reset test backend. setUp logs in
 * a fresh user, and address() plants saved addresses straight into the backend. Helpers open the
 * form, answer the address book, pickers and dialogs by hand, and settle pending work. Each test
 * opens the form with one intent type, fills it or leaves parts out, submits, and checks the order
 * the backend stored and the screen started next. Results of screens started for a result never
 * arrive on their own, so they are fed back with receiveResult.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.MyView.WheelView.views.WheelView;
import com.solveria.android.activities.AddressManageActivity;
import com.solveria.android.activities.PayActivity;
import com.solveria.android.activities.PostSecondActivity;
import com.solveria.android.activities.PostSuccessActivity;
import com.solveria.android.activities.SelectComActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.backend.Model;
import com.solveria.android.bean.AccessToken;
import com.solveria.android.bean.Address;
import com.solveria.android.bean.ExpressCompany;
import com.solveria.android.task.AddCompanyTask;
import com.solveria.android.view.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** The domestic order form (PostSecondActivity with PostSecondFragment): types 1, 2 and 3. */
@RunWith(RobolectricTestRunner.class)
public class PostDomesticTest {
    /**
     * One Gson builds the token and converts backend addresses into the app's Address bean.
     */
    static final Gson GSON = new Gson();
    Backend backend;
    Model.User user;

    @Before
    public void setUp() {
        backend = Backend.reset();
        user = backend.addUser("13900000001", "123456");
        // The token JSON is written by hand with only the token and the user's id, so the user
        // starts with no saved addresses.
        MyApplication.accessToken = GSON.fromJson("{\"token\":\"" + user.token + "\",\"userInfo\":{\"userID\":" + user.userID + "}}", AccessToken.class);
    }

    /** A saved address of the user, as the address screens would have stored it. */
    static Model.Address address(Backend backend, Model.User user, int id, String name, String province, String lat, String lng, int flash) {
        // The address is built field by field and appended to the backend's list directly; phone
        // and street come from the id, so id 501 gives "1380000501" and "路501号".
        Model.Address a = new Model.Address();
        a.addressID = id;
        a.userID = user.userID;
        a.name = name;
        a.phone = "1380000" + id;
        a.province = province;
        a.detail = "路" + id + "号";
        a.lat = lat;
        a.lng = lng;
        // flash becomes isSendFlash; the same-city test passes 1 for both ends.
        a.isSendFlash = flash;
        backend.addresses.add(a);
        return a;
    }

    static PostSecondActivity open(Intent intent) {
        // The intent is used unchanged; in the contract test it is the one AddCompanyTask started.
        PostSecondActivity activity = Robolectric.buildActivity(PostSecondActivity.class, intent).setup().get();
        TestSupport.settle();
        return activity;
    }

    /** Picks the receiver the way the address book returns it. */
    static void pickReceiver(Activity activity, Model.Address receiver) {
        activity.findViewById(R.id.btn_add_receive_address).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // Target and type are joined into one string so that a failure shows both; type 1 is what
        // the receiver button sends.
        assertEquals(AddressManageActivity.class.getName() + "|1", pick.getComponent().getClassName() + "|" + pick.getIntExtra("type", -1));
        // The Gson round trip turns the backend's Model.Address into the app's Address bean by
        // matching field names.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("res", GSON.fromJson(GSON.toJson(receiver), Address.class)));
        TestSupport.settle();
    }

    /** Submits; on a weekend the app first asks to confirm that the order waits for Monday. */
    static void submit(Activity activity) {
        activity.findViewById(R.id.btn_submit).performClick();
        TestSupport.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the non-working-day confirmation is accepted here; any other dialog, such as the
        // duplicate-order warning, is left open for the test to answer.
        if (dialog instanceof ConfirmDialog && dialog.isShowing() && text(dialog.findViewById(R.id.tv_dialog_message)).contains("非工作日")) {
            dialog.findViewById(R.id.btn_dialog_confirm).performClick();
            TestSupport.settle();
        }
    }

    static void choose(int row, int item, Activity activity) {
        activity.findViewById(row).performClick();
        // The picker is taken to be the latest dialog, the one the row click opened.
        ShadowDialog.getLatestDialog().findViewById(item).performClick();
        TestSupport.settle();
    }

    /** Types a weight into the weight dialog's own entry and applies it; returns the dialog. */
    static Dialog typeWeight(int row, int own, String weight, Activity activity) {
        activity.findViewById(row).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(own).performClick();
        ((EditText) dialog.findViewById(R.id.et_thing_dialog)).setText(weight);
        // No settle after confirming, so the caller checks the dialog and the shown weight
        // straight away.
        dialog.findViewById(R.id.btn_confirm).performClick();
        return dialog;
    }

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** Drags the view sideways by dx pixels, slowly, and lets it go. */
    static void drag(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        // The move and the up come 500 ms after the down, at the same shifted point; the looper
        // then runs one second of posted work so the gesture's effects apply.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 30, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 30 + dx, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 30 + dx, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    static String started(Activity activity) {
        // getNextStartedActivity also removes that intent from the queue, so each call sees the
        // next one.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void personalOrderIsPricedAndGoesToPayment() {
        // Sender 501 is marked default, so the form opens with it filled in.
        address(backend, user, 501, "张三", "北京市", "39.9087", "116.3975", 0).ifDefault = 1;
        PostSecondActivity activity = open(new Intent().putExtra("type", 1));
        assertEquals("张三", text(activity.findViewById(R.id.text_contact_name_sender)));
        pickReceiver(activity, address(backend, user, 502, "李四", "上海市", "31.2304", "121.4737", 0));
        assertEquals("￥20.00", text(activity.findViewById(R.id.tv_post_fee)));
        // Thing item 2, weight item 3 and the next-morning option together raise the quote from
        // ￥20.00 to ￥34.00; weight item 3 is stored on the order as 2.0.
        choose(R.id.ll_post_sec_select, R.id.tv_gv_item_select_thing_2, activity);
        choose(R.id.ll_post_select_weight, R.id.tv_gv_item_select_thing_3, activity);
        activity.findViewById(R.id.tv_type_the_nextday_mor).performClick();
        TestSupport.settle();
        assertEquals("￥34.00", text(activity.findViewById(R.id.tv_post_fee)));
        activity.findViewById(R.id.ll_select_com).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SelectComActivity.class.getName(), pick.getComponent().getClassName());
        // Company index 1 in the backend seed is the one the order records as expressCompanyID 2,
        // and it quotes ￥14.00.
        ExpressCompany yuantong = GSON.fromJson(backend.seed.getAsJsonArray("companies").get(1), ExpressCompany.class);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("com", yuantong));
        TestSupport.settle();
        assertEquals("圆通速递|￥14.00", text(activity.findViewById(R.id.btn_select_com)) + "|" + text(activity.findViewById(R.id.tv_post_fee)));
        ((EditText) activity.findViewById(R.id.edit_memo)).setText("易碎");

        submit(activity);
        Model.Order order = backend.orders.get(0);
        // The fields are joined into one string so that a single assertion shows every mismatch.
        assertEquals("数码产品|易碎|2.0|2|14.0", order.thing + "|" + order.comment + "|" + order.weight + "|" + order.expressCompanyID + "|" + order.price);
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals(order.orderID, pay.getIntExtra("orderID", 0));
        // The price reaches PayActivity as the string of the float, "14.0".
        assertEquals("14.0", pay.getStringExtra("count"));
    }

    @Test
    public void bindingACodeOnTheSendTabOpensTheContractFormForIt() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Binding code QY1002 from a bare host activity is what starts the contract form, and the
        // intent it started is then opened as the form itself.
        new AddCompanyTask(host, "QY1002").execute("");
        TestSupport.settle();
        address(backend, user, 501, "张三", "北京市", "39.9087", "116.3975", 0).ifDefault = 1;
        PostSecondActivity activity = open(shadowOf(host).getNextStartedActivity());
        pickReceiver(activity, address(backend, user, 502, "李四", "上海市", "31.2304", "121.4737", 0));
        // The contract replaces the quote, and submitting skips payment for PostSuccessActivity,
        // with orderType 2 and company 2 on the order.
        assertEquals("按合同价结算", text(activity.findViewById(R.id.tv_post_fee)));

        submit(activity);
        Model.Order order = backend.orders.get(0);
        assertEquals("2|2", order.orderType + "|" + order.qyCompanyID);
        assertEquals(PostSuccessActivity.class.getName(), started(activity));
    }

    @Test
    public void sameCityOrderIsPricedByDistanceTimedAndBilledToABoundCompany() {
        address(backend, user, 501, "张三", "北京市", "39.9087", "116.3975", 1).ifDefault = 1;
        // As the send tab starts it with no enterprise account chosen.
        PostSecondActivity activity = open(new Intent().putExtra("type", 3).putExtra("qyCompanyId", 0));
        // The receiver differs mainly by 0.0615° of longitude, about 5.25 km at latitude 39.9,
        // which is the distance shown beside the ￥21.00 quote.
        pickReceiver(activity, address(backend, user, 502, "李四", "北京市", "39.9088", "116.4590", 1));
        assertEquals("￥21.00| 距离：5.25km", text(activity.findViewById(R.id.tv_post_fee)) + "|" + text(activity.findViewById(R.id.tv_post_fee_sub)));
        activity.findViewById(R.id.ll_select_time).performClick();
        Dialog time = ShadowDialog.getLatestDialog();
        ((WheelView) time.findViewById(R.id.wheel_time_1)).setCurrentItem(1);
        time.findViewById(R.id.btn_select_time_comfirm).performClick();
        assertTrue(text(activity.findViewById(R.id.btn_select_time)).startsWith("明天("));

        // Company pay first binds a code; once bound, it is chosen at once.
        choose(R.id.ll_post_orderType, R.id.tv_gv_item_select_thing_2, activity);
        // The first choice of company pay opens a bind dialog, because the user has no enterprise
        // yet; after binding, the form shows the company's full name.
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.alertdialog_add_com_num)).setText("QY1002");
        bind.findViewById(R.id.btn_confirm).performClick();
        TestSupport.settle();
        assertEquals("企业月结(上海海风贸易有限公司)", text(activity.findViewById(R.id.tv_post_second_pay_type)));
        assertTrue(user.enterprises.contains(2));
        // Once the company is bound, choosing company pay again takes effect without a dialog and
        // shows the short name.
        choose(R.id.ll_post_orderType, R.id.tv_gv_item_select_thing_2, activity);
        assertEquals("企业月结(海风贸易)", text(activity.findViewById(R.id.tv_post_second_pay_type)));

        submit(activity);
        Model.Order order = backend.orders.get(0);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        // Tomorrow is computed in the default time zone as yyyy-MM-dd, and the stored value is the
        // failure message.
        assertTrue(order.sendFlashTime, order.sendFlashTime.startsWith(new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + " 9:"));
        // isSendFlash 1 with orderType 2 and company 2 mark a same-city order billed to the bound
        // company at the ￥21.00 quote.
        assertEquals("1|2|2|21.0", order.isSendFlash + "|" + order.orderType + "|" + order.qyCompanyID + "|" + order.price);
        assertEquals(PostSuccessActivity.class.getName(), started(activity));
    }

    @Test
    public void missingPartsAreRefused() {
        PostSecondActivity activity = open(new Intent().putExtra("type", 1));
        // With no default address the form opens empty, so the first submit stops at the sender.
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择寄件人", ShadowToast.getTextOfLatestToast());
        Model.Address from = address(backend, user, 501, "张三", "北京市", "39.9087", "116.3975", 0);
        activity.findViewById(R.id.add_post_address_btn).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The sender comes back through add_post_address_btn's pick, but the receiver is still
        // missing, so the second submit is refused too and no order is created.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("res", GSON.fromJson(GSON.toJson(from), Address.class)));
        activity.findViewById(R.id.btn_submit).performClick();
        assertEquals("请选择收件人", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.orders.isEmpty());
    }

    @Test
    public void aRepeatedOrderIsPlacedOnlyWhenConfirmed() {
        // An earlier order with the same sender, receiver and company 2, created just now, is what
        // the pre-order call finds.
        Model.Order earlier = new Model.Order();
        earlier.userID = user.userID;
        earlier.sendAddressID = address(backend, user, 501, "张三", "北京市", "39.9087", "116.3975", 0).addressID;
        earlier.receiveAddressID = address(backend, user, 502, "李四", "上海市", "31.2304", "121.4737", 0).addressID;
        earlier.expressCompanyID = 2;
        earlier.orderStatus = 1;
        earlier.created = System.currentTimeMillis();
        backend.orders.add(earlier);
        // The pre-order call fills sender, receiver and company from the earlier order.
        PostSecondActivity activity = open(new Intent().putExtra("type", 1));
        assertEquals("圆通速递", text(activity.findViewById(R.id.btn_select_com)));

        submit(activity);
        // submit() leaves this dialog open because its message is not the non-working-day one.
        ConfirmDialog duplicate = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertTrue(text(duplicate.findViewById(R.id.tv_dialog_message)).contains("完全相同的订单"));
        // Cancel places nothing, so the backend still holds only the earlier order.
        duplicate.findViewById(R.id.btn_dialog_cancel).performClick();
        TestSupport.settle();
        assertEquals(1, backend.orders.size());

        submit(activity);
        // Confirming places the same order a second time and goes on to payment.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_confirm).performClick();
        TestSupport.settle();
        assertEquals(2, backend.orders.size());
        assertEquals(PayActivity.class.getName(), started(activity));
    }

    @Test
    public void aNewerVersionIsOfferedBeforeAWeekdayOrder() {
        // The update check comes before weekday orders only: a zone in which today is a Wednesday.
        TimeZone zone = TimeZone.getDefault();
        // The days to shift are read before the zone changes. On a Saturday (7) this gives 4 − 7 =
        // −3, and the offset drops by 3 × 86,400,000 ms, so the local date falls on the Wednesday
        // before.
        int days = Calendar.WEDNESDAY - Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
        TimeZone.setDefault(new SimpleTimeZone(zone.getOffset(System.currentTimeMillis()) + days * 86400000, zone.getID()));
        // The version the update check reports; it and the zone are JVM-wide, so the finally block
        // restores both for later tests.
        System.setProperty("umeng.update.version", "29");
        try {
            address(backend, user, 501, "张三", "北京市", "39.9087", "116.3975", 0).ifDefault = 1;
            PostSecondActivity activity = open(new Intent().putExtra("type", 1));
            pickReceiver(activity, address(backend, user, 502, "李四", "上海市", "31.2304", "121.4737", 0));
            submit(activity);
            AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("新版本：29", shadowOf(update).getMessage().toString());
            // The positive button takes the update and places no order; the negative one below
            // skips the update, and the order goes through.
            update.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            TestSupport.settle();
            assertTrue(backend.orders.isEmpty());

            submit(activity);
            ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
            TestSupport.settle();
            assertEquals(1, backend.orders.size());
        } finally {
            TimeZone.setDefault(zone);
            System.clearProperty("umeng.update.version");
        }
    }

    @Test
    public void cashOnDeliveryAndUnknownWeightSkipPayment() {
        address(backend, user, 501, "张三", "北京市", "39.9087", "116.3975", 0).ifDefault = 1;
        PostSecondActivity activity = open(new Intent().putExtra("type", 1));
        pickReceiver(activity, address(backend, user, 502, "李四", "上海市", "31.2304", "121.4737", 0));
        // A typed weight that is not a number keeps the dialog open and the weight as it was.
        String weight = text(activity.findViewById(R.id.tv_post_second_weight));
        // Item 4 opens the weight dialog's own entry, where "." is typed.
        assertTrue(typeWeight(R.id.ll_post_select_weight, R.id.tv_gv_item_select_thing_4, ".", activity).isShowing());
        assertEquals(weight, text(activity.findViewById(R.id.tv_post_second_weight)));
        // Item 5 is the unknown weight, so the fee shows no price, only the collect-in-person
        // text.
        choose(R.id.ll_post_select_weight, R.id.tv_gv_item_select_thing_5, activity);
        assertEquals("小马哥当面收取", text(activity.findViewById(R.id.tv_post_fee)));
        // A click toggles cash on delivery; the looper is idled so the switch's posted work runs
        // before the text is read.
        activity.findViewById(R.id.csb_post).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("到付件无须支付", text(activity.findViewById(R.id.tv_post_fee)));
        // The thumb dragged to the other end and let go switches too, in either direction.
        drag(activity.findViewById(R.id.csb_post), -100);
        // A drag of 100 pixels to the left turns it off, and a drag of 100 to the right turns it
        // on again.
        assertEquals("不到付", text(activity.findViewById(R.id.tv_post_second_is)));
        drag(activity.findViewById(R.id.csb_post), 100);
        assertEquals("到付件无须支付", text(activity.findViewById(R.id.tv_post_fee)));

        submit(activity);
        // isDaoFu 1 marks cash on delivery, and the form goes to PostSuccessActivity instead of
        // payment.
        assertEquals(1, backend.orders.get(0).isDaoFu);
        assertEquals(PostSuccessActivity.class.getName(), started(activity));
    }
}
