/*
 * Handles the pay button on the order detail screen. It checks that an amount was entered in
 * detailEdit or tvNum, then opens PayActivity with that amount, the order ID and SN, and the
 * source "DETAIL". The result comes back to the fragment under request code 1.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solveria.android.activities.PayActivity;

class OrderDetailPayClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    OrderDetailPayClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        // Shows a toast only when both amount fields are empty.
        if (fragment.detailEdit.getText().toString().equals("") && fragment.tvNum.getText().toString().equals("")) {
            // The toast uses the same context choice as the intent below: the fragment's activity
            // field when set, otherwise getActivity().
            if(fragment.activity!=null)
                Toast.makeText(fragment.activity, "请输入金额！", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(fragment.getActivity(), "请输入金额！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent;
            // Uses the fragment's own activity field when set, otherwise getActivity().
            if(fragment.activity!=null)
                intent=new Intent(fragment.activity, PayActivity.class);
            else
                intent=new Intent(fragment.getActivity(), PayActivity.class);
            // The typed amount takes precedence over tvNum.
            if (!TextUtils.isEmpty(fragment.detailEdit.getText())) {
                // The amount is passed as raw text and is not parsed. Because the check above only
                // compares against "", a field holding just spaces counts as entered.
                intent.putExtra("count", fragment.detailEdit.getText().toString());
            } else if (!TextUtils.isEmpty(fragment.tvNum.getText())) {
                intent.putExtra("count", fragment.tvNum.getText().toString());
            }
            // The order ID and SN come from the fragment's fields, so they must be set before the
            // button can be clicked.
            intent.putExtra("orderID", fragment.serverOrderId);
            intent.putExtra("orderSN", fragment.orderSn);
            // "DETAIL" tells PayActivity where the request came from. The order list uses "LIST"
            // and "MULTILIST".
            intent.putExtra("from", "DETAIL");
            // Request code 1 routes the result back to this fragment's onActivityResult.
            fragment.startActivityForResult(intent, 1);
        }
    }
}
