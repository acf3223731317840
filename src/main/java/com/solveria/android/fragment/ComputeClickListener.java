package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.CalculatePaidAvtivity;

class ComputeClickListener implements View.OnClickListener {
    final PostFragment fragment;

    ComputeClickListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), CalculatePaidAvtivity.class);
        // The calculator is always opened with TYPE_FLASH_DELIVERY, whichever post entry was used before.
        intent.putExtra("type", PostFragment.TYPE_FLASH_DELIVERY);
        fragment.startActivity(intent);
    }
}
