/*
 * Does the same as the area arrow's listener but is bound to the country field itself, so tapping
 * that field also opens the international area picker.
 */
package com.solveria.android.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.SelectAreaActivity;

class ChooseCountryClickListener implements View.OnClickListener {
    final PostAddressInternationalFragment fragment;

    ChooseCountryClickListener(PostAddressInternationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(this.fragment.getContext(), SelectAreaActivity.class));
        intent.putExtra("typeInternational", true);
        // Sharing the arrow listener's request code lets one onActivityResult branch handle both
        // ways of opening the picker.
        this.fragment.startActivityForResult(intent, PostAddressInternationalFragment.REQUEST_CHOOSE_AREA);
    }
}
