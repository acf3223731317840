/*
 * Lets the user pick a place either by search on the first tab or on the map on the second, with
 * the map tab opened first. Each tab's fragment controls the toolbar's confirm item through
 * setConfirmText and setConfirmAction, so its label and action follow the page in use.
 * AreaPageChangeListener gets the activity and follows page changes.
 */
package com.solveria.android.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.viewpagerindicator.TabPageIndicator;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.fragment.MapLocationFragment;
import com.solveria.android.fragment.SearchAreaFragment;

/**
 * Picks a place: by keyword search (first tab) or on the map around the current location (second
 * tab, opened first). The fragments return "address", "location", "lng" and "lat".
 */
public class SelectAreaThroughMapActivity extends BaseActivity implements MapLocationFragment.MapPickListener, SearchAreaFragment.SearchAreaListener {
    InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_area_map);
        setToolbarTitle("选择地址");
        ViewPager pager = (ViewPager) findViewById(R.id.pager_select_area);
        pager.setAdapter(new AreaTabAdapter(getSupportFragmentManager()));
        ((TabPageIndicator) findViewById(R.id.tabs_select_area)).setViewPager(pager);
        // The listener is added before setCurrentItem, so it also sees the switch to the map page.
        pager.addOnPageChangeListener(new AreaPageChangeListener(this));
        // Page 1 is the map, so the screen opens on the map, not the search.
        pager.setCurrentItem(1);
    }

    @Override
    public void setConfirmText(String title) {
        // Lets the fragment in use rename the toolbar item without holding the activity's toolbar.
        setMenuText(title);
    }

    @Override
    public void setConfirmAction(View.OnClickListener listener) {
        // Lets the fragment in use replace the toolbar item's click action, so the confirm runs
        // the fragment's own code.
        setMenuClickListener(listener);
    }

    class AreaTabAdapter extends FragmentPagerAdapter {
        AreaTabAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A new fragment is created only when the pager has no fragment for that page yet;
            // after that the attached one is reused.
            return position == 0 ? new SearchAreaFragment() : new MapLocationFragment();
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return position == 0 ? "搜索" : "地图";
        }
    }
}
