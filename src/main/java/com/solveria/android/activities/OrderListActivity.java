/*
 * Lists the user's orders of one kind, chosen by the "type" extra, with one pager page for each
 * order source. Each page is an OrderListFragment for the pair (type, source index). When the
 * pages report their counts through onCountsChanged, the tab titles are rewritten and both the
 * adapter and the indicator are told to redraw. Type 4 shows a single page and hides the
 * indicator.
 */
package com.solveria.android.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.viewpagerindicator.TabPageIndicator;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.fragment.OrderListFragment;

/**
 * 订单列表: the "type" extra (0 all, 1 unpaid, 2 to receive, 3 to evaluate, 4 print list, 5 all)
 * picks the list; one page per order source (personal, company, same-city, international), each
 * tab titled with its count. The print list is a single page.
 */
public class OrderListActivity extends BaseActivity implements OrderListFragment.OrderListListener {
    /**
     * The tab order is fixed: a page's position is the index of its source here and in
     * onCountsChanged.
     */
    private static final String[] SOURCES = {"个人", "企业", "同城", "国际"};
    /**
     * Indexed by the type extra, so the type must be from 0 to 5.
     */
    private static final String[] TYPE_TITLES = {"全部订单", "待付款", "待收货", "待评价", "打印订单", "全部订单"};
    /**
     * A copy, so rewriting the titles with counts never changes SOURCES, which keeps the bare
     * names for the next update.
     */
    private final String[] titles = SOURCES.clone();
    private int type;
    private OrderTabAdapter tabAdapter;
    private TabPageIndicator tabIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        // A missing extra gives type 0, the full list.
        type = getIntent().getIntExtra("type", 0);
        setToolbarTitle(TYPE_TITLES[type]);
        tabIndicator = (TabPageIndicator) findViewById(R.id.vpi_coupons);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_coupons);
        tabAdapter = new OrderTabAdapter(getSupportFragmentManager());
        viewPager.setAdapter(tabAdapter);
        // A limit of 3 keeps all four pages attached, so each page stays loaded while others are
        // viewed.
        viewPager.setOffscreenPageLimit(3);
        tabIndicator.setViewPager(viewPager);
        if (type == 4) {
            // Type 4 has only one page, so there are no tabs to show.
            tabIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCountsChanged(int personal, int company, int flash, int inter) {
        int[] counts = {personal, company, flash, inter};
        for (int i = 0; i < titles.length; i++) {
            // Example: personal 3 turns "个人" into "个人(3)". Each update starts again from SOURCES,
            // so counts are never appended twice.
            titles[i] = SOURCES[i] + "(" + counts[i] + ")";
        }
        tabAdapter.notifyDataSetChanged();
        // The indicator builds its tabs from getPageTitle, so it needs its own refresh after the
        // adapter's.
        tabIndicator.notifyDataSetChanged();
    }

    @Override
    public void onUriSelected(Uri uri) {
    }

    class OrderTabAdapter extends FragmentPagerAdapter {
        OrderTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Every page gets the same type; the position tells the fragment which source it
            // lists.
            return OrderListFragment.newInstance(type, position);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            // For type 4 the pager has one page, the first source.
            return type == 4 ? 1 : titles.length;
        }
    }
}
