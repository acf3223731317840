/*
 * Forwards page changes from the first-run guide's ViewPager to the activity. Each newly selected
 * page index goes to showPage, and scroll progress and scroll-state changes are ignored.
 */
package com.solveria.android.activities;

import android.support.v4.view.ViewPager;

class GuidePageListener implements ViewPager.OnPageChangeListener {
    final FirstTimeAvtivity activity;

    GuidePageListener(FirstTimeAvtivity avtivity) {
        this.activity = avtivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
