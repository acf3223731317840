/*
 * Hosts address lists in a tabbed ViewPager and picks its layout from the "type" extra: a single
 * sender list, a single receiver list, or sender and receiver tabs. The company id and post type
 * extras are read once and handed to the list pages the adapters create. onCreate installs the
 * two-tab adapter and binds the tab indicator first, then applyType may swap in a one-page adapter
 * and hide the tabs. Results from started screens either pass a chosen address back to this
 * activity's caller or refresh the visible list.
 */
package com.solveria.android.activities;

import android.content.Intent;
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
import com.solveria.android.fragment.AddressListFragment;

public class AddressManageActivity extends BaseActivity implements AddressListFragment.OnFragmentInteractionListener {
    public static final int PAGE_FIRST = 0;
    public static final int PAGE_SECOND = 1;
    private FragmentPagerAdapter adapter;
    private TabPageIndicator tabIndicator;
    private ViewPager pager;
    /**
     * Passed to every list page. It is 0 in the single-list modes and 1 in types 2 and 3, and it
     * stays at the default 0 for unknown types.
     */
    private int listMode;
    private int companyId;
    private int postType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        setToolbarTitle("地址管理");
        Intent intent = getIntent();
        // A missing extra gives 0. Only the single-page adapters pass this id on; the two-tab
        // adapter always passes 0.
        companyId = intent.getIntExtra("qyCompayId", 0);
        adapter = new AddressTabAdapter(getSupportFragmentManager());
        pager = (ViewPager) findViewById(R.id.pager_list);
        pager.setAdapter(adapter);
        tabIndicator = (TabPageIndicator) findViewById(R.id.titles);
        tabIndicator.setViewPager(pager);
        postType = getIntent().getIntExtra("postType", 0);
        // Must run after the two-tab adapter is set so that types 0 and 1 can replace it. It also
        // sets listMode, which getItem reads, so it has to run before the pager builds its pages.
        applyType();
    }

    /**
     * 根据type设置列表模式、适配器和标题
     */
    private void applyType() {
        // The default 2 keeps the two-tab adapter. For example, type 1 installs
        // ReceiverTabAdapter, hides the tabs and sets the receiver title, while an unlisted type
        // such as 7 keeps two tabs with listMode 0.
        switch (getIntent().getIntExtra("type", 2)) {
            case 0:
                listMode = 0;
                tabIndicator.setVisibility(View.GONE);
                pager.setAdapter(new SenderTabAdapter(getSupportFragmentManager()));
                setToolbarTitle("选择寄件人");
                break;
            case 1:
                listMode = 0;
                pager.setAdapter(new ReceiverTabAdapter(getSupportFragmentManager()));
                setToolbarTitle("选择收件人");
                tabIndicator.setVisibility(View.GONE);
                break;
            case 2:
                listMode = 1;
                break;
            case 3:
                listMode = 1;
                break;
            default:
                break;
        }
    }

    /**
     * 只有一页的地址列表适配器
     */
    class SenderTabAdapter extends FragmentPagerAdapter {
        public SenderTabAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "寄件人";
            }
            return null;
        }

        /**
         * 按位置创建地址列表页
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case PAGE_FIRST:
                    // Passes 1 as the first argument, as the two-tab adapter does for its
                    // sender-titled page, together with companyId.
                    fragment = AddressListFragment.newInstance(1, listMode, companyId, postType);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // With a count of 1 only position 0 is requested, so the null fallbacks in getItem and
            // getPageTitle are not reached.
            return 1;
        }
    }

    /**
     * 只有一页的地址列表适配器，沿用两页适配器的标题
     */
    class ReceiverTabAdapter extends AddressTabAdapter {
        public ReceiverTabAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case PAGE_FIRST:
                    // Passes 2 as the first argument, like the receiver-titled page of the two-tab
                    // adapter, together with companyId.
                    fragment = AddressListFragment.newInstance(2, listMode, companyId, postType);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * 两页的地址列表适配器
     */
    class AddressTabAdapter extends FragmentPagerAdapter {
        public AddressTabAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public CharSequence getPageTitle(int position) {
            switch (position) {
                case 0:
                    return "寄件人";
                case 1:
                    return "收件人";
            }
            return null;
        }

        /**
         * 按位置创建地址列表页
         */
        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case PAGE_FIRST:
                    // Both tabs pass 0 in place of companyId.
                    fragment = AddressListFragment.newInstance(1, listMode, 0, postType);
                    break;
                case PAGE_SECOND:
                    fragment = AddressListFragment.newInstance(2, listMode, 0, postType);
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }


    @Override
    public void onFragmentInteraction(Uri uri) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 2 forwards the Serializable "res" extra unchanged to this activity's caller
        // and closes the activity.
        if (resultCode == RESULT_OK && requestCode == 2) {
            Intent intent = new Intent();
            intent.putExtra("res", data.getSerializableExtra("res"));
            setResult(RESULT_OK, intent);
            finish();
        } else if (resultCode == RESULT_OK && requestCode == 0) {
            //刷新当前列表（分页适配器挂上的那一页）
            ((AddressListFragment) getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager_list + ":" + pager.getCurrentItem())).requestRefresh();
        }

    }
}
