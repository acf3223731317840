/*
 * Makes the region grid behave as a single choice. Every button the adapter has created is
 * unchecked, the tapped one is checked, and its region goes to the fragment's listener when one is
 * attached.
 */
package com.solveria.android.fragment;

import android.view.View;

import com.solveria.android.bean.Region;
import com.solveria.android.view.SelectButton;

class RegionClickListener implements View.OnClickListener {

    final AreaSelectorFragment.RegionGridAdapter adapter;
    final Region region;

    RegionClickListener(AreaSelectorFragment.RegionGridAdapter adapter, Region region) {
        this.adapter = adapter;
        this.region = region;
    }

    @Override
    public void onClick(View v) {
        for (SelectButton sb : adapter.buttons) {
            sb.setChecked(false);
        }

        // The clicked view is the SelectButton this listener was set on in getView.
        SelectButton selectButton = (SelectButton) v;
        selectButton.setChecked(true);

        if (adapter.fragment.listener != null)
            adapter.fragment.listener.onRegionSelected(region);

    }
}
