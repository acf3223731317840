/*
 * Watches the place search field in SearchAreaFragment. Each edit either starts a POI search or
 * clears the result list.
 */
package com.solveria.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;

import com.baidu.mapapi.search.poi.PoiCitySearchOption;

/**
 * Searches places for the typed keyword; the results fill the list through the fragment's POI
 * search listener. An emptied field empties the list.
 */
class SearchAreaTextWatcher implements TextWatcher {
    final SearchAreaFragment fragment;

    SearchAreaTextWatcher(SearchAreaFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The text is trimmed, so a field holding only spaces clears the list just as an empty one
        // does.
        if (s.toString().trim().length() > 0) {
            fragment.poiSearch.searchInCity(new PoiCitySearchOption().city("").keyword(s.toString().trim()));
        } else {
            // The list is cleared by passing null, and it redraws only after notifyDataSetChanged.
            fragment.adapter.setPois(null);
            fragment.adapter.notifyDataSetChanged();
        }
    }
}
