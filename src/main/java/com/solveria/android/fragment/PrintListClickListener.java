/*
 * Opens the order list with type 4 when an access token loads. Otherwise it opens LoginActivity.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.activities.LoginActivity;
import com.solveria.android.activities.OrderListActivity;

class PrintListClickListener implements View.OnClickListener {
    final MainFragment fragment;

    PrintListClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The host activity must be a BaseActivity for this cast. loadAccessToken's boolean result
        // decides the target screen.
        if (((BaseActivity) fragment.getActivity()).loadAccessToken()) {
            Intent intent = new Intent(fragment.getActivity(), OrderListActivity.class);
            intent.putExtra("type", 4);
            fragment.startActivity(intent);
        } else {
            Intent intent = new Intent(fragment.getActivity(), LoginActivity.class);
            fragment.startActivity(intent);
        }
    }
}
