/*
 * Prints the orders checked in OrderListFragment's click adapter. The checked order IDs are joined
 * into a shared builder and handed to the fragment's PrintOrderTask, with a loading dialog shown.
 * If nothing is checked, a toast appears instead.
 */
package com.solveria.android.fragment;

import android.text.TextUtils;
import android.view.View;


class PrintCheckedOrdersClickListener implements View.OnClickListener {
    final OrderListFragment owner;
    /**
     * The builder is passed in from outside, so it is reused across clicks rather than created for
     * each one.
     */
    final StringBuilder builder;

    PrintCheckedOrdersClickListener(OrderListFragment orderListFragment, StringBuilder stringBuilder) {
        this.owner = orderListFragment;
        this.builder = stringBuilder;
    }

    @Override
    public void onClick(View v) {
        // Clears the shared builder first, so order IDs from an earlier click are never sent
        // again.
        builder.delete(0, builder.length());

        // Builds a comma-separated list of checked order IDs, each followed by a comma; for
        // example, orders 5 and 9 give "5,9,".
        for(int i=0; i<owner.clickAdapter.checkedStates.size(); i++) {
            // checkedStates is indexed like the adapter's positions, so index i matches
            // getItem(i).
            if(owner.clickAdapter.checkedStates.get(i)) {
                builder.append(owner.clickAdapter.getItem(i).getOrderID()).append(",");
            }
        }

        // An empty builder means no order was checked, so no print task starts.
        if(!TextUtils.isEmpty(builder)){
            // The loading dialog opens before the task starts. The task gets the activity field
            // and the ID list, which is copied out of the builder by toString.
            owner.showLoadingDialog();
            //print

            owner.new PrintOrderTask(owner.activity, builder.toString()).execute("");
        } else {
            // The builder is empty here, so nothing is sent.
            owner.getToastHelper().show("\u8bf7\u9009\u62e9\u6253\u5370\u7684\u8ba2\u5355\uff01");
        }
    }
}
