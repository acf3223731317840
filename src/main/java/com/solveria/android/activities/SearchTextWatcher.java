/*
 * Watches the search box and switches between the history view and live search as the text
 * changes; afterTextChanged is the only callback that does anything. It reads the activity's
 * searchInput rather than the Editable it is passed.
 */
package com.solveria.android.activities;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher implements TextWatcher {

    final SearchActivity activity;

    SearchTextWatcher(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Empty input shows historyFragment. One to five characters do nothing. Six or more apply
        // the transaction and start ComSearchTask.
        if (activity.searchInput.getText().toString().equals("")) {
            activity.showHistoryFragment();
        } else if (activity.searchInput.getText().toString().length() > 5) {
            // The hide runs in a transaction committed before ComSearchTask starts; the task is
            // given the application context, not the activity.
            android.support.v4.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.hide(activity.historyFragment);
            transaction.commit();
            // A new task starts on every change at six or more characters, so typing "ABCDEFG" one
            // letter at a time starts two tasks, at 6 and at 7 characters.
            activity.new ComSearchTask(activity.getApplicationContext()).execute("");
        }
    }
}
