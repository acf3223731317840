/*
 * Runs an order search on every edit of OrderListFragment's search field and shows or hides the
 * search buttons to match. It shares keyword, pageNumber and clearOnEmpty with the other order
 * list listeners, and it also fires when OrderPullRefreshListener clears the field.
 */
package com.solveria.android.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/*
搜索框数据监听器
 */
class OrderSearchTextWatcher implements TextWatcher {
    private final OrderListFragment owner;

    OrderSearchTextWatcher(OrderListFragment orderListFragment) {
        this.owner = orderListFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit with text restarts the search at page 1 and sets the next page to 2 for
        // pull-up. clearOnEmpty records that a filtered list is shown.
        if (owner.searchEdit.getText().toString().length() != 0) {
            // The button bar and the cancel button appear together while the field has text.
            owner.buttonLayout.setVisibility(View.VISIBLE);
            owner.cancelButton.setVisibility(View.VISIBLE);

            // keyword keeps the latest text so that pull-up loads further pages of the same
            // search.
            owner.keyword = owner.searchEdit.getText().toString();
            owner.loadOrders(1, owner.keyword);
            owner.pageNumber = 2;
            owner.clearOnEmpty = true;
        } else {
            owner.buttonLayout.setVisibility(View.GONE);
            owner.cancelButton.setVisibility(View.GONE);
            // An empty field reloads only once after a search; further empty edits do nothing.
            if (owner.clearOnEmpty) {
                // reload runs before the flag is cleared, so any later empty edits skip it.
                owner.reload();
                owner.clearOnEmpty = false;
            }
        }
    }
}
