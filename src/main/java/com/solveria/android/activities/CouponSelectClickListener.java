/*
 * Opens CouponActivity from the payment screen with request code 10, so PayActivity gets the
 * choice back in onActivityResult. It sends the current coupon positions, the order id or ids, the
 * total price, the payable amount and the coupon money already chosen.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class CouponSelectClickListener implements View.OnClickListener {
    final PayActivity activity;

    CouponSelectClickListener(PayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, CouponActivity.class);
        intent.putExtra("type", 88);
        intent.putIntegerArrayListExtra("couponSelectPos", (ArrayList) activity.couponSelectPos);
        // from must not be null, since equals is called on it. Web callers also pass webType.
        if (activity.from.equals("WEB")) {
            intent.putExtra("from", 11);
            intent.putExtra("webType", activity.webType);
        }
        if (activity.multiOrderData == null) {
            intent.putExtra("orderID", String.valueOf(activity.orderId));
        } else {
            StringBuilder builder = new StringBuilder();
            // Combined orders send their ids in reverse list order, each followed by a comma. For
            // example, ids A then B give "B,A,".
            for (int index = activity.multiOrderData.getDataCombine().size() - 1; index >= 0; index--) {
                builder.append(activity.multiOrderData.dataCombine.get(index).getOrderID()).append(",");
            }
            intent.putExtra("orderID", builder.toString());
        }
        intent.putExtra("money", activity.totalPrice);
        intent.putExtra("payCount", activity.payableMoney);
        intent.putExtra("lastSelect", activity.couponMoney);
        activity.startActivityForResult(intent, 10);
    }
}
