/*
 * Opens GoodsActivity for the tapped mall item, passing the item's exchange id and the user's
 * total points. It starts the activity from the fragment rather than the host activity.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solveria.android.fragment.MallListFragment;

class MallItemClickListener implements AdapterView.OnItemClickListener {
    final MallListFragment fragment;

    MallItemClickListener(MallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(fragment.getActivity(), GoodsActivity.class);
        // position indexes mallItems directly. The list must hold the same items in the same order
        // as the adapter, or the wrong id is sent or get throws.
        intent.putExtra("id", fragment.mallItems.get(position).getIntegralUseId());
        intent.putExtra("IntegralTotal", fragment.integralTotal);
        // Request code 1 lets the fragment refresh when the goods screen returns.
        fragment.startActivityForResult(intent, 1);
    }
}
