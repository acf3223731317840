/*
 * Click handler that opens the area picker matching the owner's postType: the map-based selector
 * for TYPE_MAP_DELIVERY, otherwise the list selector. It starts the activity through the fragment
 * with REQUEST_SELECT_MAP or REQUEST_SELECT_AREA, so the result comes back to
 * PostAddressFragment.onActivityResult; the fragment attaches it to the area icon.
 */
package com.solveria.android.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.SelectAreaActivity;
import com.solveria.android.activities.SelectAreaThroughMapActivity;

class OpenAreaPickerClickListener implements View.OnClickListener {
    final PostAddressFragment owner;

    OpenAreaPickerClickListener(PostAddressFragment postAddressFragment) {
        owner = postAddressFragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        if (owner.postType == PostAddressFragment.TYPE_MAP_DELIVERY) {
            intent.setComponent(new ComponentName(owner.getContext().getApplicationContext(), SelectAreaThroughMapActivity.class));
            owner.startActivityForResult(intent, PostAddressFragment.REQUEST_SELECT_MAP);
        } else {
            intent.setComponent(new ComponentName(owner.getContext().getApplicationContext(), SelectAreaActivity.class));
            owner.startActivityForResult(intent, PostAddressFragment.REQUEST_SELECT_AREA);
        }
    }
}
