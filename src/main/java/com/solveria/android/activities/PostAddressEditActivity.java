/*
 * Hosts two address forms in tabs: a ViewPager backed by AddressTabAdapter shows the domestic form
 * at position 0 and the international form at position 1. TabPageIndicator draws the tab strip
 * from the adapter's page titles. Each fragment is created with this activity's intent extras, so
 * both tabs start from the same input.
 */
package com.solveria.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.viewpagerindicator.TabPageIndicator;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.Base.BaseFragment;
import com.solveria.android.R;
import com.solveria.android.fragment.PostAddressFragment;
import com.solveria.android.fragment.PostAddressInternationalFragment;

public class PostAddressEditActivity extends BaseActivity {
    private ViewPager pager;
    private TabPageIndicator tabIndicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_edit);
        setToolbarTitle("添加地址");
        pager = (ViewPager) findViewById(R.id.pager_address_edit);
        tabIndicator = (TabPageIndicator) findViewById(R.id.address_type);
        pager.setAdapter(new AddressTabAdapter(getSupportFragmentManager()));
        tabIndicator.setViewPager(pager);
    }


    /**
     * getCount fixes the pager at two pages, so getItem and getPageTitle are asked only for
     * positions 0 and 1; any other position returns null.
     */
    class AddressTabAdapter extends FragmentPagerAdapter {
        public AddressTabAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public Fragment getItem(int position) {
            BaseFragment fragment = null;
            switch (position) {
                case 0:
                    // getExtras returns null when the intent carries no extras, and newInstance
                    // receives that value as it is.
                    fragment = PostAddressFragment.newInstance(getIntent().getExtras());
                    break;
                case 1:
                    fragment = PostAddressInternationalFragment.newInstance(getIntent().getExtras());
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String tab = null;
            switch (position) {
                case 0:
                    tab = "国内";
                    break;
                case 1:
                    tab = "国际";
                    break;
            }
            return tab;
        }
    }

}
