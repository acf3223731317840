/*
 * Builds the same result as ConfirmPoiClickListener, but is bound to NearbyAddressAdapter and
 * reaches the activity through the adapter's fragment. It reads the selectedIndex entry with no
 * count check, so the adapter must hold at least one POI when this is clicked.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmResultClickListener implements View.OnClickListener {
    final MapLocationFragment.NearbyAddressAdapter owner;

    ConfirmResultClickListener(MapLocationFragment.NearbyAddressAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        final Intent data = new Intent();
        data.putExtra("address", owner.getPoi(owner.selectedIndex).address.toString() + owner.getPoi(owner.selectedIndex).name.toString());
        data.putExtra("location", owner.getPoi(owner.selectedIndex).location.toString());
        data.putExtra("lng", String.valueOf(owner.getPoi(owner.selectedIndex).location.longitude));
        data.putExtra("lat", String.valueOf(owner.getPoi(owner.selectedIndex).location.latitude));
        // RESULT_OK and the extras go to the activity that started this screen, then finish()
        // closes it.
        owner.fragment.getActivity().setResult(Activity.RESULT_OK, data);
        owner.fragment.getActivity().finish();
    }
}
