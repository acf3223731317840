/*
 * Shows the user's coupons in a ViewPager with a tab indicator: three tabs (unused, used, expired)
 * by default, or a single coupon-picking page when the intent's "type" extra is 88. onCreate
 * copies the order details from the intent into fields before setupPager runs, because the picking
 * page's fragment is configured from those fields. The CouponListFragment pages report back
 * through the CouponListener methods. Count reports relabel the tabs once. Selection reports
 * record the amount, ids and positions and show or hide the confirm menu item.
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
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.fragment.CouponListFragment;

import java.util.List;

public class CouponActivity extends BaseActivity implements CouponListFragment.CouponListener {
    private ViewPager viewPager;
    private CouponTabAdapter tabAdapter;
    private CouponSelectedAdapter selectedAdapter;
    private TabPageIndicator tabIndicator;

    private int couponType;
    private float money;
    private float payCount;
    private int from;
    /**
     * Becomes true after the first count report, so later reports from the other tab fragments do
     * not relabel the tabs again.
     */
    private boolean hasLoadedCounts = false;
    private String orderId;
    private int webType;

    /**
     * Null means nothing is selected. The picking page hides its confirm item in that state, and
     * the value is handed to the picking fragment as its preselection.
     */
    List<Integer> selectedPositions;
    // the amount of coupon selected
    float lastSelect = 0;
    // the ids of coupon selected
    String couponIds;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        setToolbarTitle("优惠券");

        tabIndicator = (TabPageIndicator) findViewById(R.id.vpi_coupons);
        viewPager = (ViewPager) findViewById(R.id.vp_coupons);
        // Coupon type
        couponType = getIntent().getIntExtra("type", 0);
        // Order amount
        money = getIntent().getFloatExtra("money", 0);
        payCount = getIntent().getFloatExtra("payCount", 0);
        from = getIntent().getIntExtra("from", 0);
        webType = getIntent().getIntExtra("webType", 0);
        // Null when the caller passed no list, which setupPager treats as no prior selection.
        selectedPositions = getIntent().getIntegerArrayListExtra("couponSelectPos");
        orderId = getIntent().getStringExtra("orderID");
        lastSelect = getIntent().getFloatExtra("lastSelect", 0f);
        // Must run after the extras are read, because CouponSelectedAdapter.getItem copies those
        // fields into the fragment it builds.
        setupPager();
    }

    private void setupPager() {
        // coupon type 88: a single page for selecting coupons
        if (couponType == 88) {
            setMenuText("确定");
            getMenuView().setOnClickListener(new CouponConfirmListener(this));
            // The confirm item starts visible only when the caller passed an earlier selection
            // back in; otherwise it appears after onCouponsSelected.
            if (selectedPositions != null) {
                getMenuView().setVisibility(View.VISIBLE);
            } else {
                getMenuView().setVisibility(View.GONE);
            }
            tabIndicator.setVisibility(View.GONE);
            selectedAdapter = new CouponSelectedAdapter(getSupportFragmentManager());
            viewPager.setAdapter(selectedAdapter);
            // The indicator is hidden in this mode but still attached to the pager.
            tabIndicator.setViewPager(viewPager);
        }
        // otherwise: tabs of unused, used and expired coupons
        else {
            tabAdapter = new CouponTabAdapter(getSupportFragmentManager());
            viewPager.setAdapter(tabAdapter);
            tabIndicator.setViewPager(viewPager);
            // With three pages, a limit of 2 keeps the fragments on both sides alive from any tab,
            // so all three lists stay loaded.
            viewPager.setOffscreenPageLimit(2);
        }

    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    @Override
    public void onCouponCountsLoaded(int unused, int expired, int used) {
        // In type 88 tabAdapter is never created, so this check also keeps the null adapter
        // untouched. The titles list used second and expired third, while the parameters arrive as
        // (unused, expired, used). For example, (3, 1, 2) gives "未使用(3)", "已使用(2)", "已过期(1)".
        if (couponType != 88 && !hasLoadedCounts) {
            tabAdapter.setTitles(new String[]{
                    "未使用(" + String.valueOf(unused) + ")",
                    "已使用(" + String.valueOf(used) + ")",
                    "已过期(" + String.valueOf(expired) + ")"});
            // The adapter change updates the pager, and the indicator must be told separately to
            // redraw its tab labels.
            tabAdapter.notifyDataSetChanged();
            tabIndicator.notifyDataSetChanged();
            hasLoadedCounts = true;
        }
    }

    @Override
    public void onCouponsSelected(float amount, List selectedPosition, String ids) {
        lastSelect = amount;
        couponIds = ids;
        selectedPositions = selectedPosition;
        // String.split drops trailing empty strings, so "12," splits into one piece and becomes
        // "12". "12,34" splits into two pieces and keeps its comma.
        if (couponIds.split(",").length == 1) {
            couponIds = couponIds.replace(",", "");
        }
        getMenuView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onSelectionCleared() {
        // This returns to the nothing-selected state that setupPager uses when no selection is
        // passed in.
        lastSelect = 0;
        couponIds = "";
        selectedPositions = null;
        getMenuView().setVisibility(View.GONE);
    }

    class CouponTabAdapter extends FragmentPagerAdapter {
        /**
         * Placeholder counts of zero are shown until onCouponCountsLoaded replaces the array.
         */
        private String[] titles = new String[]{
                "未使用(0)",
                "已使用(0)",
                "已过期(0)"};

        public CouponTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public Fragment getItem(int pos) {
            // Tab positions 0, 1 and 2 map to list status 1, 2 and 3, with type 0. Any other
            // position returns null, but getCount limits the pager to these three.
            switch (pos) {
                case 0:
                    return CouponListFragment.newInstance(1, 0, webType);
                case 1:
                    return CouponListFragment.newInstance(2, 0, webType);
                case 2:
                    return CouponListFragment.newInstance(3, 0, webType);
            }
            return null;
        }

        public void setTitles(String[] titles) {
            this.titles = titles;
        }

        /**
         * Indexes titles directly, so any array given to setTitles needs at least as many entries
         * as getCount() returns.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    /**
     * Single-page adapter for type 88. Its one fragment receives every order detail that onCreate
     * read.
     */
    class CouponSelectedAdapter extends FragmentPagerAdapter {
        public CouponSelectedAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            CouponListFragment fragment = null;
            switch (pos) {
                case 0:
                    // Position 0 is the only page. The fragment gets status 1, the coupon type,
                    // and the order's express type, amount, id, preselection, deduction limit and
                    // already-chosen amount.
                    fragment = CouponListFragment.newInstance(1, couponType, webType);
                    fragment.setExpressType(from);
                    fragment.setOrderAmount(money);
                    fragment.setOrderId(orderId);
                    fragment.setSelectedPositions(selectedPositions);
                    fragment.setDeductionLimit(payCount);
                    fragment.setPaidAmount(lastSelect);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

}
