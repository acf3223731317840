/*
 * Feeds reverse-geocoding results into the map fragment's nearby-POI list; forward geocoding
 * results are ignored.
 */
package com.solveria.android.fragment;

import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;

class ReverseGeocodeListener implements OnGetGeoCoderResultListener {
    final MapLocationFragment owner;

    ReverseGeocodeListener(MapLocationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {

    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // The selection is reset to the first entry before the list is replaced, so an index from
        // the old list does not carry over to the new one.
        owner.nearbyAdapter.setSelected(0);
        owner.nearbyAdapter.setPois(result.getPoiList());
        owner.nearbyAdapter.notifyDataSetChanged();
    }
}
