/*
 * Pays for the orders checked in OrderListFragment's list. Everything it reads comes from the
 * OrderPayAdapter. One checked order sends its price, ID, SN and supplement flag to PayActivity as
 * "LIST". Several orders send one combined payload from buildPayInput as "MULTILIST". If a check
 * fails, a MessageDialog shows the hint instead.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.MyView.MessageDialog;
import com.solveria.android.activities.PayActivity;
import com.solveria.android.adapter.OrderPayAdapter;
import com.solveria.android.bean.StructBean.OrderListSinglePayInfo;

/**
 * Checks run in order: nothing checked, any unpriced order, then a mix that cannot be paid
 * together. PayActivity opens only when all three pass.
 */
class PayCheckedOrdersClickListener implements View.OnClickListener {
    final OrderListFragment owner;

    PayCheckedOrdersClickListener(OrderListFragment orderListFragment) {
        owner = orderListFragment;
    }

    @Override
    public void onClick(View v) {
        // Declared once and assigned only in the branch that uses them.
        MessageDialog hintDialog;
        Intent intent;
        OrderListSinglePayInfo payInfo;
        // owner.adapter must be an OrderPayAdapter; every branch casts it without a check.
        if (!((OrderPayAdapter) owner.adapter).hasChecked()) {
            hintDialog = new MessageDialog(owner.getActivity());
            hintDialog.setMessage("\u81f3\u5c11\u9009\u62e9\u4e00\u4e2a\u8ba2\u5355!");
            hintDialog.show();
        } else if (((OrderPayAdapter) owner.adapter).getUnpricedCheckedCount() > 0) {
            hintDialog = new MessageDialog(owner.getActivity());
            hintDialog.setMessage("\u60a8\u8fd8\u6709\u672a\u8f93\u5165\u91d1\u989d\u7684\u8ba2\u5355\uff0c\u8bf7\u5148\u786e\u5b9a\u91d1\u989d!");
            hintDialog.show();
        } else if (!((OrderPayAdapter) owner.adapter).canPayTogether()) {
            hintDialog = new MessageDialog(owner.getActivity());
            hintDialog.setMessage("\u8bf7\u5355\u72ec\u9009\u62e9\u8865\u5dee\u4ef7\u8ba2\u5355\u6216\u5176\u4ed6\u8ba2\u5355\u652f\u4ed8!");
            hintDialog.show();
        } else if (((OrderPayAdapter) owner.adapter).getCheckedCount() == 1) {
            payInfo = ((OrderPayAdapter) owner.adapter).getFirstCheckedInfo();
            intent = new Intent(owner.getContext(), PayActivity.class);
            // The price is sent as a string under "count", the same key the detail screen uses.
            intent.putExtra("count", String.valueOf(payInfo.getPrice()));
            intent.putExtra("orderID", payInfo.getOrderID());
            intent.putExtra("orderSN", payInfo.getOrderSN());
            // chaJiaHide comes from whether any checked order is a supplement order.
            intent.putExtra("chaJiaHide", ((OrderPayAdapter) owner.adapter).hasCheckedSupplement());
            intent.putExtra("from", "LIST");
            owner.startActivity(intent);
            // Finishing the host means Back from PayActivity does not return to this list.
            owner.getActivity().finish();
        } else {
            // For several orders, no per-order extras are sent. PayActivity gets everything from
            // the MultiPayData payload.
            intent = new Intent(owner.getActivity(), PayActivity.class);
            intent.putExtra("MultiPayData", ((OrderPayAdapter) owner.adapter).buildPayInput());
            intent.putExtra("from", "MULTILIST");
            owner.startActivity(intent);
            owner.getActivity().finish();
        }
    }
}
