/*
 * Moves the nearby-POI selection to the tapped row and pans the Baidu map to that POI's location.
 */
package com.solveria.android.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;

class PoiClickListener implements AdapterView.OnItemClickListener {
    final MapLocationFragment owner;

    PoiClickListener(MapLocationFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.nearbyAdapter.setSelected(position);
        // Redraws the list so the new selection shows.
        owner.nearbyAdapter.notifyDataSetChanged();
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLng(owner.nearbyAdapter.getPoi(position).location);
        // Animates the map to the new centre instead of jumping there.
        owner.baiduMap.animateMapStatus(status);
    }
}
