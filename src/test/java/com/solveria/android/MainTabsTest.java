/*
 * Tests what the tabs of MainActivity hold and start. main() opens the screen and runs the backend
 * replies; click() clicks a view and returns the next started intent, or null if nothing started;
 * opens() also checks the target class and the "type" extra. Backend data (banners, orders,
 * enterprises, wallet, points) is set before main() builds a new screen, because each screen loads
 * it when it is created. The home, send and mine tabs are each checked logged out where it matters
 * and signed in with LoginTest.signIn, and one test logs out through Settings.
 */
package com.solveria.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.solveria.android.activities.AddressManageActivity;
import com.solveria.android.activities.CouponActivity;
import com.solveria.android.activities.LoginActivity;
import com.solveria.android.activities.MainActivity;
import com.solveria.android.activities.MallActivity;
import com.solveria.android.activities.MyMoneyActivity;
import com.solveria.android.activities.OrderListActivity;
import com.solveria.android.activities.PostSecondActivity;
import com.solveria.android.activities.SearchActivity;
import com.solveria.android.activities.Settings;
import com.solveria.android.activities.SwitchComActivity;
import com.solveria.android.activities.WebViewActivity;
import com.solveria.android.backend.Backend;
import com.solveria.android.backend.Model;
import com.solveria.android.view.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @Before
    public void setUp() {
        Backend.reset();
        MyApplication.accessToken = null;
    }

    private static MainActivity main() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        TestSupport.settle();
        return main;
    }

    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Robolectric hands each started intent out once; when the click starts nothing this is
        // null, and the callers' getComponent() then throws.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void opens(Activity activity, int id, Class<?> target, int type) {
        Intent intent = click(activity, id);
        assertEquals(target.getName(), intent.getComponent().getClassName());
        // The default of -1 tells a missing extra apart from a type of 0, which the print-list
        // button expects.
        assertEquals(type, intent.getIntExtra("type", -1));
    }

    @Test
    public void homeTabBannersBadgeAndButtons() {
        MainActivity main = main();
        ViewPager pager = (ViewPager) main.findViewById(R.id.view_pager);
        // The backend serves two banners, and after 5 s of looper time the pager has moved on its
        // own to page 1.
        assertEquals(2, pager.getAdapter().getCount());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(1, pager.getCurrentItem());
        // The second pager child is the page for banner 1; its click opens its link in
        // WebViewActivity.
        pager.getChildAt(1).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://shop.example/activity/2", web.getStringExtra("url"));
        assertEquals(SearchActivity.class.getName(), click(main, R.id.search).getComponent().getClassName());
        // The scan button starts a screen with take_photo set to true.
        assertTrue(click(main, R.id.image_scan).getBooleanExtra("take_photo", false));
        // While logged out, the pay-orders button starts the login instead of the list.
        assertEquals(LoginActivity.class.getName(), click(main, R.id.btn_pay_orders).getComponent().getClassName());

        Model.User user = LoginTest.signIn("13900000001");
        // One order for this user with orderStatus 1 and orderType 1 makes the paid_num badge read
        // 1.
        Model.Order order = new Model.Order();
        order.orderID = 1;
        order.userID = user.userID;
        order.orderStatus = 1;
        order.orderType = 1;
        Backend.start().orders.add(order);
        // A new screen is needed because the counts are loaded when the screen is created.
        main = main();
        assertEquals("1", ((TextView) main.findViewById(R.id.paid_num)).getText().toString());
        // Each button opens OrderListActivity with its own type: 1, 0 and 4.
        opens(main, R.id.btn_pay_orders, OrderListActivity.class, 1);
        opens(main, R.id.btn_list_print, OrderListActivity.class, 0);
        opens(main, R.id.btn_message, OrderListActivity.class, 4);
        Intent shop = click(main, R.id.btn_order_list);
        // The shop page's URL carries the user's ID as a query parameter.
        assertEquals("http://shop.example/Home/Index/shop?platform=android&userID=" + user.userID, shop.getStringExtra("url"));
    }

    @Test
    public void sendTabShowsTheEnterpriseAccountAndOpensTheOrderForms() {
        Model.User user = LoginTest.signIn("13900000001");
        MainActivity main = main();
        main.findViewById(R.id.rb_post).performClick();
        TestSupport.settle();
        main.findViewById(R.id.rl_post_main_com).performClick();
        // With no enterprise on the account, the company row opens a dialog whose add field is
        // shown instead of starting a form.
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.alertdialog_add_com_num).isShown());

        // Adding enterprise 1 to the backend user and opening a new screen makes the send tab show
        // its name; the four rows then open PostSecondActivity with types 1 to 4.
        user.enterprises.add(1);
        main = main();
        main.findViewById(R.id.rb_post).performClick();
        TestSupport.settle();
        assertEquals("北京星辰科技有限公司", ((TextView) main.findViewById(R.id.tv_post_main)).getText().toString());
        opens(main, R.id.rl_post_main_per, PostSecondActivity.class, 1);
        opens(main, R.id.rl_post_main_com, PostSecondActivity.class, 2);
        opens(main, R.id.rl_post_main_deliver, PostSecondActivity.class, 3);
        opens(main, R.id.rl_post_main_national, PostSecondActivity.class, 4);
        main.findViewById(R.id.btn_post_select_com).performClick();
        // The company switch is started for a result; the comID and qyComName handed back replace
        // the name shown.
        Intent switchCom = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SwitchComActivity.class.getName(), switchCom.getComponent().getClassName());
        shadowOf(main).receiveResult(switchCom, Activity.RESULT_OK,
                new Intent().putExtra("comID", 2).putExtra("qyComName", "上海海风贸易有限公司"));
        TestSupport.settle();
        assertEquals("上海海风贸易有限公司", ((TextView) main.findViewById(R.id.tv_post_main)).getText().toString());
    }

    @Test
    public void logoutInTheSettingsLeavesTheMineTab() {
        LoginTest.signIn("13900000001");
        // The controller is kept so that MainActivity can be paused and stopped while Settings is
        // in front, then restarted as on a return.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.rb_mine).performClick();
        TestSupport.settle();
        Settings settings = Robolectric.buildActivity(Settings.class, click(main, R.id.ll_my_4)).setup().get();
        controller.pause().stop();
        settings.findViewById(R.id.btn_logout).performClick();
        TestSupport.settle();
        assertTrue(settings.isFinishing());
        // On restart the screen sees the logout: the mine tab's phone is no longer shown and the
        // home button is checked.
        controller.restart().resume();
        assertFalse(main.findViewById(R.id.text_phone).isShown());
        assertTrue(((RadioButton) main.findViewById(R.id.rb_main)).isChecked());
    }

    @Test
    public void mineTabCountsSignInAndRows() {
        Model.User user = LoginTest.signIn("13900000001");
        // The wallet of 12.5 is shown with two decimals as "12.50".
        user.wallet = 12.5f;
        MainActivity main = main();
        main.findViewById(R.id.rb_mine).performClick();
        TestSupport.settle();
        assertEquals("13900000001", ((TextView) main.findViewById(R.id.text_phone)).getText().toString());
        assertEquals("12.50", ((TextView) main.findViewById(R.id.tv_wallet_count)).getText().toString());
        // With no orders the unpaid badge is gone.
        assertEquals(View.GONE, main.findViewById(R.id.message_num_paid).getVisibility());

        // Signing in for the day gives 10 points, which the points count shows, and opens the
        // share dialog.
        main.findViewById(R.id.rl_my_qiandao).performClick();
        TestSupport.settle();
        assertEquals(10, user.points);
        assertEquals("10", ((TextView) main.findViewById(R.id.tv_mb_count)).getText().toString());
        android.app.Dialog shareDialog = ShadowDialog.getLatestDialog();
        shareDialog.findViewById(R.id.ib_alertdialog_black_3).performClick();
        // The third share button starts a chooser.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());

        opens(main, R.id.my_order_list_not_paid, OrderListActivity.class, 1);
        opens(main, R.id.my_order_list_not_received, OrderListActivity.class, 2);
        opens(main, R.id.my_order_list_not_evalute, OrderListActivity.class, 3);
        // The ll_my_1 row opens the order list with type 5.
        opens(main, R.id.ll_my_1, OrderListActivity.class, 5);
        Intent mall = click(main, R.id.rl_mb);
        assertEquals(MallActivity.class.getName(), mall.getComponent().getClassName());
        // The mall is handed the current points, 10, as mbNum.
        assertEquals(10, mall.getIntExtra("mbNum", 0));
        // Each row pairs a view ID with the class its click must start.
        for (Object[] row : new Object[][]{{R.id.ll_my_2, AddressManageActivity.class}, {R.id.ll_my_4, Settings.class},
                {R.id.rl_coupon, CouponActivity.class}, {R.id.rl_wallet, MyMoneyActivity.class}}) {
            assertEquals(((Class<?>) row[1]).getName(), click(main, (Integer) row[0]).getComponent().getClassName());
        }
    }
}
