package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solveria.android.activities.GoodsActivity;

class MallItemClickListener implements AdapterView.OnItemClickListener {
    final MallListFragment fragment;

    MallItemClickListener(MallListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (fragment.activity != null) {
            Intent intent = new Intent(fragment.activity, GoodsActivity.class);
            intent.putExtra("id", fragment.mallItems.get(position).getIntegralUseId());
            intent.putExtra("IntegralTotal", fragment.integralTotal);
            fragment.startActivityForResult(intent, 1);
        } else {
            Intent intent = new Intent(fragment.getActivity(), GoodsActivity.class);
            intent.putExtra("id", fragment.mallItems.get(position).getIntegralUseId());
            intent.putExtra("IntegralTotal", fragment.integralTotal);
            fragment.startActivityForResult(intent, 1);
        }

    }
}
