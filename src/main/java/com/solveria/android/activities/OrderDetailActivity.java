/*
 * Shows one order in three tabbed pages: details, tracking and review, all keyed by the "orderID"
 * extra. The three fragments are built once in onCreate, and the pager adapter hands out those
 * same instances. When the details page reports the order's status, the review page's type is set
 * from it. The page indicator above the pager takes its titles from TITLES.
 */
package com.solveria.android.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.viewpagerindicator.TabPageIndicator;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.fragment.EvaluationFragment;
import com.solveria.android.fragment.LogisticsFragment;
import com.solveria.android.fragment.OrderDetailFragment;

/**
 * 订单详情: tabs for the order itself, its tracking and its review. Extras: "orderID", and from the
 * order list "print" (print mode) and "position" (the row, handed back with the result).
 */
public class OrderDetailActivity extends BaseActivity implements
        OrderDetailFragment.OnFragmentInteractionListener, LogisticsFragment.OnFragmentInteractionListener {
    private static final String[] TITLES = {"订单详情", "物流跟踪", "评价"};
    private OrderDetailFragment detailFragment;
    private LogisticsFragment logisticsFragment;
    private EvaluationFragment evaluationFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the layout that holds a pager and a tab indicator.
        setContentView(R.layout.activity_coupons);
        setToolbarTitle("订单详情");
        // A missing "orderID" becomes 0, and all three pages are built with that ID.
        int orderId = getIntent().getIntExtra("orderID", 0);
        detailFragment = OrderDetailFragment.newInstance(orderId, getIntent().getBooleanExtra("print", false),
                getIntent().getIntExtra("position", -1));
        logisticsFragment = LogisticsFragment.newInstance(orderId);
        evaluationFragment = EvaluationFragment.newInstance(orderId, "");
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_coupons);
        viewPager.setAdapter(new DetailTabAdapter(getSupportFragmentManager()));
        // A limit of 2 keeps all three pages alive, so switching tabs never destroys one and
        // rebuilds it.
        viewPager.setOffscreenPageLimit(2);
        ((TabPageIndicator) findViewById(R.id.vpi_coupons)).setViewPager(viewPager);
    }

    @Override
    public void onInteraction(Uri uri) {
    }

    @Override
    public void setupToolbar() {
    }

    /**
     * Status 1: a same-city (flash) order, reviewed on service only.
     */
    @Override
    public void onStatusChanged(int status) {
        if (status == 1) {
            // For status 1 the review page switches to review type 1; any other status leaves its
            // type unchanged.
            evaluationFragment.setReviewType(1);
        }
    }

    class DetailTabAdapter extends FragmentPagerAdapter {
        DetailTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls getItem only when no fragment for that page is attached
            // yet, so each page gets the instance made in onCreate.
            return position == 0 ? detailFragment : position == 1 ? logisticsFragment : evaluationFragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        @Override
        public int getCount() {
            // Three titles give three pages, so TITLES and the pages stay in step.
            return TITLES.length;
        }

        /**
         * A page is shown (and loads) once it is added: the pager names the first page primary
         * before its fragment is attached.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // A fragment that is not yet added is skipped; the pager calls this again later, and
            // the page is made primary then.
            if (((Fragment) object).isAdded()) {
                super.setPrimaryItem(container, position, object);
            }
        }
    }
}
