/*
 * Passes the tapped history record's company code and number to the fragment's host; the position
 * indexes records directly, since its rows match the adapter's one to one.
 */
package com.solveria.android.fragment;

import android.view.View;
import android.widget.AdapterView;


class RecordItemClickListener implements AdapterView.OnItemClickListener {
    final ExpressHistoryFragment fragment;

    RecordItemClickListener(ExpressHistoryFragment expressHistoryFragment) {
        this.fragment = expressHistoryFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        fragment.listener.onRecordPicked(fragment.records.get(position).getCom(), fragment.records.get(position).getNum());
    }
}
