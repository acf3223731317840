/*
 * Opens SearchActivity from MainFragment on each click and passes no extras.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.SearchActivity;

class OpenSearchClickListener implements View.OnClickListener {
    final MainFragment fragment;

    OpenSearchClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The fragment must still be attached to an activity, because getActivity() supplies the
        // context.
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        fragment.startActivity(intent);
    }
}
