/*
 * Opens EvaActivity for the fragment's order, passing its order ID and isSendFlash, and starts it
 * for a result with request code 5 so the fragment receives the outcome.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.activities.EvaActivity;

class EvaluateClickListener implements View.OnClickListener {
    final OrderDetailFragment fragment;

    EvaluateClickListener(OrderDetailFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        Intent intent = null;
        // Uses the fragment's activity field when it is set, and falls back to getActivity()
        // otherwise.
        if(fragment.activity!=null)
            intent=new Intent(fragment.activity, EvaActivity.class);
        else
            intent = new Intent(fragment.getActivity(), EvaActivity.class);
        intent.putExtra("orderID",fragment.orderId);
        intent.putExtra("isSendFlash",fragment.isSendFlash);
        fragment.startActivityForResult(intent, 5);
    }
}
