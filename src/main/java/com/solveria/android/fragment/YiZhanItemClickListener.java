/*
 * Reports the tapped station to the host through the fragment's YiZhanSelectListener.
 */
package com.solveria.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.solveria.android.bean.YiZhan;

/**
 * 选择驿站列表项点击事件
 */
class YiZhanItemClickListener implements AdapterView.OnItemClickListener {

    final YiZhanListFragment fragment;

    YiZhanItemClickListener(YiZhanListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position at or past the adapter's count is the footer row added by YiZhanListFragment,
        // and it is reported as null; with 3 stations, a tap at position 3 sends null.
        YiZhan yz = position >= fragment.adapter.getCount() ? null : fragment.adapter.getItem(position);
        fragment.listener.onYiZhanSelected(yz);
    }
}
