/*
 * Click handler attached to the area text field; its body matches the icon's handler. It starts
 * the map selector under REQUEST_SELECT_MAP for TYPE_MAP_DELIVERY and the list selector under
 * REQUEST_SELECT_AREA for any other postType. Starting through the fragment routes the result to
 * PostAddressFragment.onActivityResult.
 */
package com.solveria.android.fragment;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.SelectAreaActivity;
import com.solveria.android.activities.SelectAreaThroughMapActivity;

class OpenAreaPickerFieldClickListener implements View.OnClickListener {
    final PostAddressFragment owner;

    OpenAreaPickerFieldClickListener(PostAddressFragment postAddressFragment) {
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
