/*
 * Opens the area picker when the area arrow is tapped; the picked Address comes back to the
 * fragment's onActivityResult under REQUEST_CHOOSE_AREA.
 */
package com.solveria.android.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.SelectAreaActivity;

class ChooseAreaClickListener implements View.OnClickListener {
    final PostAddressInternationalFragment fragment;

    ChooseAreaClickListener(PostAddressInternationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this.fragment.getContext(), SelectAreaActivity.class));
        intent.putExtra("typeInternational", true);
        // The activity is started from the fragment, not its host activity, so Android delivers
        // the result to PostAddressInternationalFragment.onActivityResult.
        this.fragment.startActivityForResult(intent, PostAddressInternationalFragment.REQUEST_CHOOSE_AREA);
    }
}
