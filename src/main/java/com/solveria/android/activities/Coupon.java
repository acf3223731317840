/*
 * Shows coupons in a ViewPager in one of two modes, chosen by the intent's type extra. Type 88
 * shows a single untabbed page whose CouponListFragment gets the order amount, id, deduction limit
 * and previous selection from the intent. Any other type shows three tabs (unused, used, expired).
 * The list fragments call back through CouponListener, and in tabbed mode onCouponCountsLoaded
 * rewrites the tab titles with counts once. Extras are read in onCreate before setupPager because
 * the adapters' getItem reads those fields when it builds fragments.
 */
package com.solveria.android.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.solveria.android.R;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.fragment.CouponListFragment;

import java.util.List;

public class Coupon extends BaseActivity implements CouponListFragment.CouponListener {

    private TabPageIndicator tabIndicator;
    private ViewPager viewPager;
    /**
     * Set after the first counts callback, so later callbacks leave the titles as they are.
     */
    private boolean countsLoaded = false;
    /**
     * Only one of the two adapters is created, depending on type; the other stays null.
     */
    private TabbedCouponAdapter tabAdapter;
    private SingleCouponAdapter singleAdapter;
    //页面跳转类型
    private int type;
    //选择优惠券的模式，才生效的参数
    private double money;
    private String orderId;
    private double payCount;
    private int from;
    private int webType;
    private double lastSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        setToolbarTitle("优惠券");

        tabIndicator = (TabPageIndicator)findViewById(R.id.vpi_coupons);
        viewPager = (ViewPager)findViewById(R.id.vp_coupons);

        type = getIntent().getIntExtra("type",0);
        money = getIntent().getDoubleExtra("money",0);
        payCount = getIntent().getDoubleExtra("payCount",0);
        from = getIntent().getIntExtra("from",0);
        webType = getIntent().getIntExtra("webType",0);
        // Read with the key "orderID"; null when the extra is absent.
        orderId = getIntent().getStringExtra("orderID");
        lastSelect = getIntent().getDoubleExtra("lastSelect",0);
        setupPager();
    }

    private void setupPager() {

        // type 88: coupon selection mode, a single page without tabs
        if (type == 88){
            tabIndicator.setVisibility(View.GONE);
            singleAdapter = new SingleCouponAdapter(getSupportFragmentManager());
            viewPager.setAdapter(singleAdapter);
            tabIndicator.setViewPager(viewPager);
        }else {
            tabAdapter = new TabbedCouponAdapter(getSupportFragmentManager());
            viewPager.setAdapter(tabAdapter);
            tabIndicator.setViewPager(viewPager);
            // With three pages and a limit of 2, all three fragments stay created while the user
            // swipes between tabs.
            viewPager.setOffscreenPageLimit(2);
        }

    }

    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    public void onCouponCountsLoaded(int unusedCount, int expiredCount, int usedCount) {
        // In single-page mode tabAdapter is null, so this check also keeps setTitles from being
        // called on null.
        if (type != 88){
            if (!countsLoaded) {
                // The argument order (unused, expired, used) differs from the title order, which
                // matches getItem positions 0 to 2. For example, counts 4, 1, 2 give 未使用(4),
                // 已使用(2), 已过期(1).
                String[] titles = new String[3];
                titles[0] = "未使用(" + String.valueOf(unusedCount) + ")";
                titles[1] = "已使用(" + String.valueOf(usedCount) + ")";
                titles[2] = "已过期(" + String.valueOf(expiredCount) + ")";

                tabAdapter.setTitles(titles);
                tabAdapter.notifyDataSetChanged();
                // The indicator keeps its own tab views, so it needs its own notification to show
                // the new titles.
                tabIndicator.notifyDataSetChanged();
                countsLoaded = true;
            }
        }

    }

    @Override
    public void onCouponsSelected(float amount, List selectedPosition, String ids) {
    }

    @Override
    public void onSelectionCleared() {
    }

    class TabbedCouponAdapter extends FragmentPagerAdapter {

        /**
         * These zero-count placeholders show until onCouponCountsLoaded replaces the array.
         */
        private String[] titles = {"未使用(0)","已使用(0)","已过期(0)"};

        public TabbedCouponAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            // Must match the three cases in getItem(int) and the three titles; other positions get a
            // null fragment.
            return 3;
        }

        @Override
        public Fragment getItem(int i) {
            Fragment f = null;
            switch (i) {
                case 0:
                    // The second argument is 0 here, whereas SingleCouponAdapter passes type,
                    // which is 88.
                    f = CouponListFragment.newInstance(1,0,webType);
                    break;
                case 1:
                    f = CouponListFragment.newInstance(2,0,webType);
                    break;
                case 2:
                    f = CouponListFragment.newInstance(3,0,webType);
                    break;
                default:
                    break;
            }
            return f;
        }

        public void setTitles(String[] titles){
            this.titles = titles;
        }

        @Override
        public CharSequence getPageTitle(int i) {
            // There is no bounds check, so any array given to setTitles needs at least three
            // entries, as onCouponCountsLoaded supplies.
            return titles[i];
        }

    }

    class SingleCouponAdapter extends FragmentPagerAdapter{

        public SingleCouponAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int i) {
            Fragment f = null;
            switch (i){
                case 0:
                    // This adapter exists only when type is 88, so the fragment always receives 88
                    // along with the order values from the intent.
                    CouponListFragment fragment = CouponListFragment.newInstance(1,type,webType);
                    fragment.setExpressType(from);
                    fragment.setOrderAmount(money);
                    fragment.setOrderId(orderId);
                    fragment.setDeductionLimit(payCount);
                    fragment.setPaidAmount(lastSelect);
                    f = fragment;
                    break;
                default:
                    break;
            }
            return f;
        }

        @Override
        public int getCount() {
            // One page matches the single case in getItem.
            return 1;
        }
    }

}
