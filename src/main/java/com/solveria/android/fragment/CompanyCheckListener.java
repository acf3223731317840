/*
 * Tracks single-choice selection for one company row: when its checkbox ends up checked, the row's
 * position goes into the fragment's shared selectedPosition and the adapter rebinds all rows so
 * only that one shows checked.
 */
package com.solveria.android.fragment;

import android.widget.CompoundButton;

class CompanyCheckListener implements CompoundButton.OnCheckedChangeListener {

    final CompanyPayTypeFragment.CompanyListAdapter.CompanyViewHolder holder;
    final CompanyPayTypeFragment.CompanyListAdapter adapter;
    final int position;

    CompanyCheckListener(CompanyPayTypeFragment.CompanyListAdapter adapter, CompanyPayTypeFragment.CompanyListAdapter.CompanyViewHolder holder, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Reads the holder's checkbox rather than isChecked; an uncheck changes nothing, so
        // selectedPosition keeps its old value.
        if (holder.checkBox.isChecked()) {
            CompanyPayTypeFragment.selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }
}
