/*
 * Drives the international order form (PostSecondActivity opened with type 4) under Robolectric
 * against an in-process Backend, reusing the form helpers of PostDomesticTest. setUp rebuilds
 * everything for each test: a fresh backend, a signed-in user whose token is placed in
 * MyApplication.accessToken, a default sender address and an international receiver. Tests pick
 * options through choose, add package lines through the detail dialog and then check one of two
 * things: the stored Model.Order with the next started screen, or the error dialog shown. Tests
 * share no state beyond what setUp rebuilds.
 */
package com.solveria.android;

import static com.solveria.android.PostDomesticTest.address;
import static com.solveria.android.PostDomesticTest.choose;
import static com.solveria.android.PostDomesticTest.open;
import static com.solveria.android.PostDomesticTest.pickReceiver;
import static com.solveria.android.PostDomesticTest.submit;
import static com.solveria.android.PostDomesticTest.text;
import static com.solveria.android.PostDomesticTest.typeWeight;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.solveria.android.activities.PayActivity;
import com.solveria.android.activities.PostSecondActivity;
import com.solveria.android.activities.PostSuccessActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.backend.Model;
import com.solveria.android.bean.AccessToken;
import com.solveria.android.view.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The international order form (PostSecondActivity type 4 with PostSecondInternationalFragment). */
@RunWith(RobolectricTestRunner.class)
public class PostInternationalTest {
    /**
     * Rebuilt before every test; tests read backend.orders to see what the form sent.
     */
    Backend backend;
    Model.User user;
    Model.Address receiver;

    @Before
    public void setUp() {
        // Starting from Backend.reset() leaves backend.orders empty, which the index-0 lookups and
        // size checks below rely on.
        backend = Backend.reset();
        user = backend.addUser("13900000002", "123456");
        // The JSON carries only the token and userID, enough for the screens to act as this user;
        // it is parsed with the Gson the domestic tests use.
        MyApplication.accessToken = PostDomesticTest.GSON.fromJson("{\"token\":\"" + user.token + "\",\"userInfo\":{\"userID\":" + user.userID + "}}", AccessToken.class);
        // Address 501 is marked default, so the form fills it in as sender on open, as
        // parcelWithDetailsIsPlaced checks.
        address(backend, user, 501, "Zhang San", "北京市", "39.9087", "116.3975", 0).ifDefault = 1;
        // The receiver has no coordinates and is flagged international, the kind of address the
        // type-4 form accepts.
        receiver = address(backend, user, 502, "John Smith", "美国", null, null, 0);
        receiver.isInternationalAddress = 1;
    }

    /** Adds one package line through the detail dialog. */
    static void addPackage(PostSecondActivity activity, String name, String value, int pieces) {
        // Tapping image_detail opens the package-detail dialog, which is then the latest dialog;
        // the weight typed is always 1.2.
        activity.findViewById(R.id.image_detail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ev_add_p_detail_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.ev_add_p_detail_weight)).setText("1.2");
        ((EditText) dialog.findViewById(R.id.ev_add_p_detail_value)).setText(value);
        ((EditText) dialog.findViewById(R.id.ev_add_p_detail_origin)).setText("China");
        // The piece count starts at one, so pieces − 1 taps on plus give the wanted count: pieces
        // 2 means one tap.
        for (int i = 1; i < pieces; i++) dialog.findViewById(R.id.bt_plus).performClick();
        // Confirming adds the line to lv_add_package_detail and adds value × pieces to
        // tv_post_second_count; refused input leaves a prompt dialog instead.
        dialog.findViewById(R.id.btn_add_package_detail).performClick();
    }

    /** All texts a dialog shows. */
    static String shown(View view) {
        // A TextView (buttons and edit texts included) contributes its text plus a newline; any
        // other non-group view contributes nothing.
        if (view instanceof TextView) return ((TextView) view).getText() + "\n";
        StringBuilder all = new StringBuilder();
        // Groups are walked depth-first in child order, so the result holds every text in the
        // dialog and callers only test it with contains.
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all.append(shown(((ViewGroup) view).getChildAt(i)));
        return all.toString();
    }

    @Test
    public void parcelWithDetailsIsPlaced() {
        PostSecondActivity activity = open(new Intent().putExtra("type", 4));
        // Sender and courier are filled in on open without any tap.
        assertEquals("Zhang San", text(activity.findViewById(R.id.text_contact_name_sender)));
        assertEquals("顺丰速运", text(activity.findViewById(R.id.btn_select_com)));
        pickReceiver(activity, receiver);
        assertEquals("John Smith", text(activity.findViewById(R.id.text_contact_name_receiver)));

        // The second item type is the parcel choice: it reveals ll_post_pack and is stored as
        // order.thing.
        choose(R.id.ll_post_sec_select, R.id.rl_item_select_thing_2, activity);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_post_pack).getVisibility());
        choose(R.id.ll_post_select_invoice, R.id.rl_item_select_thing_1, activity);
        // The third weight cell becomes order.weight 1.5; the 1.2 typed in each package line does
        // not reach order.weight.
        choose(R.id.ll_post_select_weight, R.id.tv_gv_item_select_thing_3, activity);
        addPackage(activity, "Shoes", "10.5", 2);
        // 10.5 per piece × 2 pieces = 21.0, the total shown here and later sent as valueOfPackage.
        assertEquals("21.0", text(activity.findViewById(R.id.tv_post_second_count)));
        assertEquals(1, ((ListView) activity.findViewById(R.id.lv_add_package_detail)).getAdapter().getCount());
        choose(R.id.ll_post_orderType, R.id.rl_item_select_thing_1, activity);
        assertEquals("个人现付", text(activity.findViewById(R.id.tv_post_second_pay_type)));

        // submit posts the order, so backend.orders now holds exactly this one.
        submit(activity);
        Model.Order order = backend.orders.get(0);
        assertEquals(1, order.isInternational);
        assertEquals("包裹", order.thing);
        assertEquals(1, order.invoiceType);
        assertEquals(1.5f, order.weight, 0);
        assertEquals(21f, order.valueOfPackage, 0);
        assertEquals(1, order.express_package_detail.size());
        // This order leads to PostSuccessActivity, carrying the id the backend assigned.
        Intent done = shadowOf(activity).getNextStartedActivity();
        assertEquals(PostSuccessActivity.class.getName(), done.getComponent().getClassName());
        assertEquals(order.orderID, done.getIntExtra("orderID", 0));
    }

    @Test
    public void aPricedOrderGoesToPayment() {
        // Seeds an earlier order for the same user from 501 to 502 with company 1 and status 1,
        // before the form opens.
        Model.Order earlier = new Model.Order();
        earlier.orderID = 900;
        earlier.userID = user.userID;
        earlier.sendAddressID = 501;
        earlier.receiveAddressID = 502;
        earlier.expressCompanyID = 1;
        earlier.isInternational = 1;
        earlier.orderStatus = 1;
        backend.orders.add(earlier);
        // No receiver is picked in this test, yet submit still creates an order.
        PostSecondActivity activity = open(new Intent().putExtra("type", 4));
        choose(R.id.ll_post_sec_select, R.id.rl_item_select_thing_1, activity);
        choose(R.id.ll_post_orderType, R.id.rl_item_select_thing_1, activity);

        submit(activity);
        // One new order now sits next to the seeded one.
        assertEquals(2, backend.orders.size());
        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // This order goes to PayActivity instead of the success screen, with the amount as the
        // string extra "count".
        assertEquals("20.0", pay.getStringExtra("count"));
    }

    @Test
    public void missingPartsAreRefusedInOrder() {
        PostSecondActivity activity = open(new Intent().putExtra("type", 4));
        pickReceiver(activity, receiver);
        String[] expected = {"请选择物品类型", "请选择发票类型", "请填写包裹详情", "请选择付款方式"};
        // Each pass fills exactly the field the previous message asked for, then submits again;
        // the package-detail check is reached only because step 1 chose the parcel type.
        for (int step = 0; step < expected.length; step++) {
            if (step == 1) choose(R.id.ll_post_sec_select, R.id.rl_item_select_thing_2, activity);
            if (step == 2) choose(R.id.ll_post_select_invoice, R.id.rl_item_select_thing_2, activity);
            if (step == 3) addPackage(activity, "Book", "3", 1);
            activity.findViewById(R.id.btn_submit).performClick();
            // shown flattens the dialog's decor view, so the message is found whatever layout
            // holds it.
            assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(expected[step]));
        }
        // None of the refused submits reached the backend.
        assertTrue(backend.orders.isEmpty());
    }

    @Test
    public void packageLinesTakeEnglishOnlyAndCanBeRemoved() {
        PostSecondActivity activity = open(new Intent().putExtra("type", 4));
        choose(R.id.ll_post_sec_select, R.id.rl_item_select_thing_2, activity);
        activity.findViewById(R.id.image_detail).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.ev_add_p_detail_name)).setText("鞋");
        // The name field drops the Chinese text typed, leaving it empty.
        assertEquals("", ((EditText) dialog.findViewById(R.id.ev_add_p_detail_name)).getText().toString());
        // Closing the dialog adds no line, so the totals below start from zero.
        dialog.findViewById(R.id.close).performClick();

        // A value or weight typed that is not a number is asked for again.
        addPackage(activity, "Book", ".", 1);
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入单品价值"));
        // typeWeight enters "." as a custom weight through the sixth cell; the dialog it returns
        // must still be showing because the value was refused.
        assertTrue(typeWeight(R.id.ll_post_select_weight, R.id.tv_gv_item_select_thing_6, ".", activity).isShowing());
        addPackage(activity, "Book", "3", 1);
        addPackage(activity, "Pen", "2", 2);
        // 3 × 1 + 2 × 2 = 7.0.
        assertEquals("7.0", text(activity.findViewById(R.id.tv_post_second_count)));
        ListView list = (ListView) activity.findViewById(R.id.lv_add_package_detail);
        // A row view freshly built by the adapter still removes the first line: dropping Book
        // leaves 7 − 3 = 4.0.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_delete).performClick();
        assertEquals("4.0", text(activity.findViewById(R.id.tv_post_second_count)));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void enterprisePayBindsACodeAndBillsTheEnterprise() {
        PostSecondActivity activity = open(new Intent().putExtra("type", 4));
        pickReceiver(activity, receiver);
        choose(R.id.ll_post_sec_select, R.id.rl_item_select_thing_1, activity);
        // The second pay type opens a dialog asking for an enterprise code before it takes effect.
        choose(R.id.ll_post_orderType, R.id.rl_item_select_thing_2, activity);
        Dialog bind = ShadowDialog.getLatestDialog();
        ((EditText) bind.findViewById(R.id.alertdialog_add_com_num)).setText("QY1001");
        bind.findViewById(R.id.btn_confirm).performClick();
        // settle lets the code lookup finish; the label then names the enterprise bound to that
        // code.
        TestSupport.settle();
        assertEquals("企业月结(北京星辰科技有限公司)", text(activity.findViewById(R.id.tv_post_second_pay_type)));

        submit(activity);
        // The order is billed as orderType 2 to enterprise id 1, the one bound to the code.
        assertEquals(2, backend.orders.get(0).orderType);
        assertEquals(1, backend.orders.get(0).qyCompanyID);
        assertEquals(PostSuccessActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
