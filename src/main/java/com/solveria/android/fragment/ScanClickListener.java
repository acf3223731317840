package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.SearchActivity;

class ScanClickListener implements View.OnClickListener {
    final MainFragment fragment;

    ScanClickListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchActivity.class);
        intent.putExtra("take_photo", true);
        fragment.startActivity(intent);
    }
}
