/*
 * Keeps the address list in step with the search box. After each edit, non-empty text becomes the
 * owner's keyword and starts a fresh page-1 load built here. Empty text hides the search buttons
 * and reloads through loadAddresses with an empty keyword. The clear buttons, which call
 * setText(""), end up in the empty branch as well.
 */
package com.solveria.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.solveria.android.bean.request.GetAddressInput;
import com.solveria.android.view.MyApplication;

/**
 * Re-queries the address list after every edit of the search box.
 */
class AddressSearchTextWatcher implements TextWatcher {

    final AddressListFragment owner;

    AddressSearchTextWatcher(AddressListFragment owner) {
        this.owner = owner;
    }

    /**
     * Left empty; all the work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Left empty for the same reason.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-empty text shows the search and cancel buttons and starts a new task per change,
        // asking for page 1 with at most 20 matches.
        if (owner.searchEdit.getText().toString().length() != 0) {
            owner.buttonLayout.setVisibility(View.VISIBLE);
            owner.cancelButton.setVisibility(View.VISIBLE);
            // Stored so that pulls and requestRefresh keep filtering by this text.
            owner.keyword = owner.searchEdit.getText().toString();
            // The task's page field stays 1, so the response clears the list before adding rows.
            AddressListFragment.AddressLoadTask task = owner.new AddressLoadTask(owner.getActivity());
            GetAddressInput input = new GetAddressInput();
            // MyApplication.accessToken and its user info must be set before typing, or this line
            // fails.
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            input.setToken(MyApplication.accessToken.getToken());
            input.setType(owner.type);
            input.setKeywords(owner.keyword);
            input.setLimit(20);
            input.setPage(1);
            input.setIsSendFlash(owner.mapFlashType(owner.postType));
            task.setInput(input);
            task.execute("");
        } else {
            // Emptied text hides both buttons and reloads page 1 with no keyword.
            owner.buttonLayout.setVisibility(View.GONE);
            owner.cancelButton.setVisibility(View.GONE);
            // Set to "" rather than null; loadAddresses sends it as an empty keyword.
            owner.keyword = "";
            owner.loadAddresses(owner.keyword, 1);
        }
    }
}
