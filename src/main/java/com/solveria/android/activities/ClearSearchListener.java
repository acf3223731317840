/*
 * One click empties the search box and removes every view from the activity's fragment container.
 */
package com.solveria.android.activities;

import android.view.View;

class ClearSearchListener implements View.OnClickListener {

    final SearchActivity activity;

    ClearSearchListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.searchInput.setText("");
        activity.fragmentContainer.removeAllViews();
    }
}
