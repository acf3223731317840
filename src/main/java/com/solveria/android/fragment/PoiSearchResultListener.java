/*
 * Feeds POI search results into SearchAreaFragment's adapter. A result with any POIs replaces the
 * adapter's list; a result with none empties the current list in place, if there is one. Either
 * change is followed by notifyDataSetChanged so the list redraws. Detail results are ignored.
 */
package com.solveria.android.fragment;

import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;

class PoiSearchResultListener implements OnGetPoiSearchResultListener {
    final SearchAreaFragment fragment;

    PoiSearchResultListener(SearchAreaFragment searchAreaFragment) {
        this.fragment = searchAreaFragment;
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
    }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult.getTotalPoiNum() > 0) {
            this.fragment.adapter.setPois(poiResult.getAllPoi());
            this.fragment.adapter.notifyDataSetChanged();
        } else if (this.fragment.adapter.pois != null && poiResult.getTotalPoiNum() == 0) {
            this.fragment.adapter.pois.clear();
            this.fragment.adapter.notifyDataSetChanged();
        }
    }
}
