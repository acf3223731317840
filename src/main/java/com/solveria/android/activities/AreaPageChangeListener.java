/*
 * Reacts to page switches in the activity's ViewPager. Each selection toggles the soft keyboard,
 * and the menu view is shown on every page except page 0. The InputMethodManager is created lazily
 * and stored in the activity's field, so the activity uses the same instance.
 */
package com.solveria.android.activities;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.solveria.android.Base.XmApplication;

class AreaPageChangeListener implements ViewPager.OnPageChangeListener {

    final SelectAreaThroughMapActivity activity;

    AreaPageChangeListener(SelectAreaThroughMapActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // On the first page change, the service is fetched from the application context and cached
        // on the activity; later changes reuse it.
        if (activity.inputMethodManager == null)
            activity.inputMethodManager = (InputMethodManager) XmApplication
                    .getContext().getSystemService(
                            XmApplication.getContext().INPUT_METHOD_SERVICE);
        if (position == 0) {
            // toggleSoftInput flips the keyboard's current state, so successive page changes
            // alternate between showing and hiding it.
            activity.inputMethodManager.toggleSoftInput(
                    InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);

            activity.getMenuView().setVisibility(View.GONE);
        } else {
            activity.inputMethodManager.toggleSoftInput(
                    InputMethodManager.SHOW_IMPLICIT,
                    InputMethodManager.HIDE_NOT_ALWAYS);

            activity.getMenuView().setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
