/*
 * Starts an address search from the search button. It builds its own page-1 query and task instead
 * of calling loadAddresses. The task's page stays at its default 1, so the result replaces the
 * list.
 */
package com.solveria.android.fragment;

import android.view.View;

import com.solveria.android.bean.request.GetAddressInput;
import com.solveria.android.view.MyApplication;

/**
 * 搜索地址点击事件
 */
class AddressSearchClickListener implements View.OnClickListener {

    /**
     * The listener reads searchEdit, type and postType on this fragment and writes its keyword,
     * all through package access.
     */
    final AddressListFragment owner;

    AddressSearchClickListener(AddressListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // An empty box does nothing here. Unlike AddressSearchTextWatcher, button visibility is left
        // unchanged.
        if (owner.searchEdit.getText().toString().length() != 0) {
            // Stored before the load so that later pulls and requestRefresh keep this filter.
            owner.keyword = owner.searchEdit.getText().toString();
            // owner.new is required because AddressLoadTask is an inner class that works on that
            // fragment's adapter and list view.
            AddressListFragment.AddressLoadTask task = owner.new AddressLoadTask(owner.getActivity());
            GetAddressInput input = new GetAddressInput();
            // MyApplication.accessToken and its user info must be set, or this throws.
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            input.setToken(MyApplication.accessToken.getToken());
            input.setType(owner.type);
            input.setKeywords(owner.keyword);
            // Same query as AddressSearchTextWatcher: first page, 20 results, flash flag mapped from
            // postType.
            input.setLimit(20);
            input.setPage(1);
            input.setIsSendFlash(owner.mapFlashType(owner.postType));
            task.setInput(input);
            task.execute("");
        }
    }
}
