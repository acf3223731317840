package com.solveria.android.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solveria.android.bean.GetMallListOutput;
import com.solveria.android.fragment.MallListFragment;

/**
 * Opens the detail screen for the tapped mall item.
 */
class MallItemClickListener implements AdapterView.OnItemClickListener {
    final MallListFragment activity;

    MallItemClickListener(MallListFragment activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(activity.getActivity(), GoodsActivity.class);
        // position indexes mallItems directly, so the list must match the adapter's order.
        intent.putExtra("id", ((GetMallListOutput.GetMallList) activity.mallItems.get(position)).getIntegralUseId());
        intent.putExtra("IntegralTotal", activity.integralTotal);
        // Request code 1 lets the activity refresh when the goods screen returns.
        activity.startActivityForResult(intent, 1);
    }
}
