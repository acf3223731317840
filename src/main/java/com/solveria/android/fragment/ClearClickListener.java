/*
 * Empties the search field of its SearchAreaFragment when clicked; any text watchers on that field
 * see this like any other edit.
 */
package com.solveria.android.fragment;

import android.view.View;

class ClearClickListener implements View.OnClickListener {
    final SearchAreaFragment fragment;

    ClearClickListener(SearchAreaFragment searchAreaFragment) {
        this.fragment = searchAreaFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.searchInput.setText("");
    }
}
