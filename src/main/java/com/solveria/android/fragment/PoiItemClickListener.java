/*
 * Finishes the host activity with RESULT_OK and the tapped search result. The intent carries the
 * address followed by the name as one string, the location's toString form, and the longitude and
 * latitude as decimal strings. For a POI at 116.4, 39.9, the lng and lat extras are "116.4" and
 * "39.9".
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class PoiItemClickListener implements AdapterView.OnItemClickListener {
    final SearchAreaFragment fragment;

    PoiItemClickListener(SearchAreaFragment searchAreaFragment) {
        this.fragment = searchAreaFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent();
        intent.putExtra("address", this.fragment.adapter.getPoi(position).address.toString() + this.fragment.adapter.getPoi(position).name.toString());
        intent.putExtra("location", this.fragment.adapter.getPoi(position).location.toString());
        intent.putExtra("lng", String.valueOf(this.fragment.adapter.getPoi(position).location.longitude));
        intent.putExtra("lat", String.valueOf(this.fragment.adapter.getPoi(position).location.latitude));
        this.fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        this.fragment.getActivity().finish();
    }
}
