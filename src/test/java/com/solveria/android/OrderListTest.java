/*
 * Tests the order list. The "type" extra chooses which orders and controls the list shows. Rows
 * are read from the ListView inside a PullToRefreshListView, and the list reloads when pulled from
 * the start or pages on when pulled from the end. The tests cover tab counts, search, paging, a
 * failed reload, deleting, paying ticked orders together, a hand-typed price, printing ticked
 * orders and the QR code for the printer. They use helpers inherited from OrderTestBase and change
 * backend orders directly.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solveria.android.activities.OrderListActivity;
import com.solveria.android.activities.PayActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.backend.Model;
import com.solveria.android.bean.request.MultiOrderPayInput;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends OrderTestBase {

    private static OrderListActivity list(int type) {
        return start(OrderListActivity.class, new Intent().putExtra("type", type));
    }

    private static ListView orders(OrderListActivity activity) {
        // The adapter and rows belong to the inner ListView, not to the pull-to-refresh wrapper.
        return ((PullToRefreshListView) activity.findViewById(R.id.list_order)).getRefreshableView();
    }

    @Test
    public void listsOrdersPerSourceWithCountsAndSearches() {
        order();
        // The second order goes to another receiver, 王五. It shows as row 0, so the order added
        // last is listed first.
        backend.addOrder(user, beijing, backend.addAddress(user, "王五", "13900000003", "广东", "广州市", "天河区", "体育西路"), 2, 1f);
        OrderListActivity activity = list(5);

        ViewPager pager = (ViewPager) activity.findViewById(R.id.vp_coupons);
        // Each tab title carries its count: 2 personal orders and 0 company orders.
        assertEquals("个人(2)", pager.getAdapter().getPageTitle(0));
        assertEquals("企业(0)", pager.getAdapter().getPageTitle(1));
        assertEquals(2, adapter(orders(activity)).getCount());
        assertEquals("王五", text(row(orders(activity), 0), R.id.text_receiver));

        // The search button is pressed once before typing and again after. Only the second press,
        // with 李四 in the field, narrows the list to that receiver.
        activity.findViewById(R.id.address_list_search).performClick();
        ((EditText) activity.findViewById(R.id.edit_order_search)).setText("李四");
        activity.findViewById(R.id.address_list_search).performClick();
        TestSupport.settle();
        assertEquals(1, adapter(orders(activity)).getCount());
        assertEquals("李四", text(row(orders(activity), 0), R.id.text_receiver));

        order();
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.list_order);
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        pull.setRefreshing();
        TestSupport.settle();
        // An order added after loading appears only after a pull from the start, which brings the
        // count to 3.
        assertEquals(3, adapter(orders(activity)).getCount());
    }

    @Test
    public void searchingAgainPagesOnFromTheFirstPage() {
        for (int i = 0; i < 21; i++) {
            order();
        }
        // 21 orders are one more than the 20 the list loads at first, so the pull from the end
        // fetches the 21st.
        OrderListActivity activity = list(0);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.list_order);
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pull.setRefreshing();
        TestSupport.settle();
        assertEquals(21, adapter(orders(activity)).getCount());

        activity.findViewById(R.id.address_list_search).performClick();
        ((EditText) activity.findViewById(R.id.edit_order_search)).setText("李四");
        activity.findViewById(R.id.address_list_search).performClick();
        TestSupport.settle();
        // A new search starts again from the first page of 20. The next pull from the end then
        // adds only the one missing order, reaching 21 without repeating any.
        assertEquals(20, adapter(orders(activity)).getCount());
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        pull.setRefreshing();
        TestSupport.settle();
        assertEquals(21, adapter(orders(activity)).getCount());
    }

    @Test
    public void aFailedReloadHidesTheListUntilOneSucceeds() throws Exception {
        order();
        OrderListActivity activity = list(0);
        PullToRefreshListView pull = (PullToRefreshListView) activity.findViewById(R.id.list_order);
        pull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // With the backend offline, the pull fails and the list is hidden. Backend.start brings it
        // back, and the next pull shows it again.
        offline();
        pull.setRefreshing();
        TestSupport.settle();
        assertEquals(View.INVISIBLE, orders(activity).getVisibility());

        Backend.start();
        pull.setRefreshing();
        TestSupport.settle();
        assertEquals(View.VISIBLE, orders(activity).getVisibility());
    }

    @Test
    public void deletesAnOrderFromTheList() {
        Model.Order order = order();
        // cash on delivery: unpaid and waiting for pickup, offered 删除 as well
        Model.Order collect = order();
        collect.isDaoFu = 1;
        OrderListActivity activity = list(0);

        // Deleting row 0 twice removes both orders, leaving 1 and then 0 rows.
        for (int left = 1; left >= 0; left--) {
            row(orders(activity), 0).findViewById(R.id.item_delete).performClick();
            Dialog confirm = ShadowDialog.getLatestDialog();
            // The dialog's message is read through its decor view.
            assertEquals("是否删除该订单？", text(confirm.getWindow().getDecorView(), R.id.tv_dialog_message));
            confirm.findViewById(R.id.btn_dialog_confirm).performClick();
            TestSupport.settle();
            assertEquals(left, adapter(orders(activity)).getCount());
        }
        assertEquals("订单已删除", ShadowToast.getTextOfLatestToast());
        // Deleted orders stay in the backend with their deleted flag set.
        assertTrue(backend.order(order.orderID).deleted && backend.order(collect.orderID).deleted);
    }

    @Test
    public void paysTheTickedOrdersTogether() {
        order();
        order();
        OrderListActivity activity = list(1);
        row(orders(activity), 0);
        row(orders(activity), 1);

        View payBar = activity.findViewById(R.id.rl_order_list_pay);
        payBar.findViewById(R.id.btn_list_submit).performClick();
        // With nothing ticked, pressing submit starts no activity.
        assertNull(shadowOf(activity).getNextStartedActivity());
        payBar.findViewById(R.id.rb_order_item_list).performClick();
        // Ticking select-all totals the two 20.00 orders as 40.00, and the button shows the count
        // 2.
        assertEquals("40.00", text(payBar, R.id.rb_order_item_list_count));
        assertEquals("去支付(2)", text(payBar, R.id.btn_list_submit));
        payBar.findViewById(R.id.btn_list_submit).performClick();

        Intent pay = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("MULTILIST", pay.getStringExtra("from"));
        // Both orders go to PayActivity inside one MultiOrderPayInput, and the list screen
        // finishes.
        assertEquals(2, ((MultiOrderPayInput) pay.getParcelableExtra("MultiPayData")).getDataCombine().size());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTypedPriceEditedToZeroIsNoPrice() {
        // A price of 0 lets the row take a typed price; typing 10 and ticking the row makes the
        // total 10.00.
        order().price = 0;
        OrderListActivity activity = list(1);
        View row = row(orders(activity), 0);
        EditText price = (EditText) row.findViewById(R.id.list_item_order_et);
        price.setText("10");
        row.findViewById(R.id.list_item_order_rel).performClick();
        View payBar = activity.findViewById(R.id.rl_order_list_pay);
        assertEquals("10.00", text(payBar, R.id.rb_order_item_list_count));

        price.getText().delete(0, 1);
        // Deleting the leading "1" leaves "0", which clears the total, and submit then starts
        // nothing.
        assertEquals("", text(payBar, R.id.rb_order_item_list_count));
        payBar.findViewById(R.id.btn_list_submit).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void printsOnlyTheTickedOrders() {
        // With useType "CLICK", the type 4 list shows its print bar (rl_order_list).
        user.useType = "CLICK";
        Model.Order older = order();
        order();
        OrderListActivity activity = list(4);

        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_order_list).getVisibility());
        row(orders(activity), 0);
        // The order added first sits in row 1, so ticking only that row's print toggle sends one
        // task holding just older's id.
        row(orders(activity), 1).findViewById(R.id.rl_item_order_print).performClick();
        activity.findViewById(R.id.btn_print_order).performClick();
        TestSupport.settle();

        assertEquals(1, backend.printTasks.size());
        assertEquals(Collections.singletonList(older.orderID), backend.printTasks.get(0).orderIDs);
    }

    @Test
    public void showsTheOrderQrCodeForThePrinter() throws Exception {
        Model.Order order = order();
        OrderListActivity activity = list(4);

        View row = row(orders(activity), 0).findViewById(R.id.order_list_scrollview);
        row.performClick();
        row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        // After the click, a press and release at one spot 50 ms apart opens the dialog holding
        // the order's QR code.
        row.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 20, 20, 0));

        ImageView qr = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_qrcode);
        Bitmap bitmap = ((BitmapDrawable) qr.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels are copied row by row with a stride equal to the width, the layout
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        String payload = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
        // The decoded code holds the user id and the order id joined by "|".
        assertEquals(user.userID + "|" + order.orderID, payload);
    }
}
