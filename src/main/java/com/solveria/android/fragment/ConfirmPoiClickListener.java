/*
 * Returns the selected nearby point of interest to whoever started the map screen, then closes it.
 * All four extras are read from the adapter's selectedIndex entry, and nothing happens when the
 * adapter has no entries.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class ConfirmPoiClickListener implements View.OnClickListener {
    final MapLocationFragment owner;

    ConfirmPoiClickListener(MapLocationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (owner.nearbyAdapter.getCount() > 0) {
            final Intent data = new Intent();
            // The address extra joins the POI's address and name with no separator, so address "1
            // Main St" and name "Library" give "1 Main StLibrary".
            data.putExtra("address", owner.nearbyAdapter.getPoi(owner.nearbyAdapter.selectedIndex).address.toString() + owner.nearbyAdapter.getPoi(owner.nearbyAdapter.selectedIndex).name.toString());
            data.putExtra("location", owner.nearbyAdapter.getPoi(owner.nearbyAdapter.selectedIndex).location.toString());
            // Longitude and latitude are sent as strings, not as doubles.
            data.putExtra("lng", String.valueOf(owner.nearbyAdapter.getPoi(owner.nearbyAdapter.selectedIndex).location.longitude));
            data.putExtra("lat", String.valueOf(owner.nearbyAdapter.getPoi(owner.nearbyAdapter.selectedIndex).location.latitude));
            owner.getActivity().setResult(Activity.RESULT_OK, data);
            owner.getActivity().finish();
        }
    }
}
