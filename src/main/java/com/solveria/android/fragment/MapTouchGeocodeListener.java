/*
 * On each finger-up on the map, reverse-geocodes the map's current center through the fragment's
 * shared geocoder, so after a drag the results describe the place under the center marker; all
 * other touch actions are ignored.
 */
package com.solveria.android.fragment;

import android.view.MotionEvent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;

class MapTouchGeocodeListener implements BaiduMap.OnMapTouchListener {
    final MapLocationFragment fragment;

    MapTouchGeocodeListener(MapLocationFragment mapLocationFragment) {
        this.fragment = mapLocationFragment;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_UP:
                LatLng latLng = this.fragment.baiduMap.getMapStatus().target;
                this.fragment.geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
                return;
            default:
                return;
        }
    }
}
