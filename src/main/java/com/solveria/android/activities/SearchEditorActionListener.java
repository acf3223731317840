/*
 * Handles the keyboard's search action by opening SearchResActivity with the typed text as
 * "expressSN" and the activity's comCode as "com". Empty input is not filtered out. Only the
 * search action returns true; other actions return false, so default handling still runs.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchActivity activity;

    SearchEditorActionListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            Intent intent = new Intent(activity.getApplicationContext(), SearchResActivity.class);
            intent.putExtra("expressSN", activity.searchInput.getText().toString());
            intent.putExtra("com", activity.comCode);
            activity.startActivity(intent);

            return true;

        }
        return false;
    }
}
