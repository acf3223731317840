/*
 * Click handler that opens PostSecondActivity with TYPE_INTERNATIONAL and PostFragment's current
 * enterprise name, short name and id. These may still be null or 0 if no enterprise list has
 * loaded and none has been picked.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.PostSecondActivity;

class NationalPostClickListener implements View.OnClickListener {
    final PostFragment fragment;

    NationalPostClickListener(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(fragment.getActivity(), PostSecondActivity.class);
        intent.putExtra("type", PostFragment.TYPE_INTERNATIONAL);
        intent.putExtra("qyComName", fragment.comName);
        intent.putExtra("qyComNameShort", fragment.comShortName);
        intent.putExtra("qyCompanyId", fragment.comId);
        fragment.startActivity(intent);
    }
}
