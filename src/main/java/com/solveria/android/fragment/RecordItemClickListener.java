package com.solveria.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solveria.android.bean.OldSearch;

class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final ExpressHistoryFragment fragment;

    RecordItemClickListener(ExpressHistoryFragment expressHistoryFragment) {
        this.fragment = expressHistoryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Passes the stored company code first and the tracking number second, matching
        // onRecordPicked's parameter order.
        fragment.listener.onRecordPicked(((OldSearch) fragment.records.get(position)).getCom(), ((OldSearch) fragment.records.get(position)).getNum());
    }
}
