/*
 * Finishes the host activity with RESULT_OK, putting the tapped item from AddressListFragment's
 * adapter in the Serializable extra "res". The adapter index is the list position minus one, so
 * position 3 returns adapter item 2.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class SelectResultListener implements AdapterView.OnItemClickListener {
    final AddressListFragment fragment;

    SelectResultListener(AddressListFragment addressListFragment) {
        this.fragment = addressListFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Intent intent = new Intent();
        intent.putExtra("res", (Serializable) fragment.adapter.getItem(position - 1));
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }
}
