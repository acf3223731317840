/*
 * Click handler for the primary button on the payment result screen, routing by the order id and
 * origin that WXPayEntryActivity read from preferences. With an order id, the LIST and POST
 * origins open the order detail screen; without one, MULTILIST opens the order list. Separately,
 * DETAIL sets the static refresh flags, WALLET opens the wallet screen, and the result activity is
 * finished at the end.
 */
package com.solveria.android.wxapi;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.solveria.android.activities.MyMoneyActivity;
import com.solveria.android.activities.OrderDetailActivity;
import com.solveria.android.activities.OrderListActivity;
import com.solveria.android.fragment.OrderDetailFragment;
import com.solveria.android.fragment.OrderListFragment;

class PayPrimaryClickListener implements View.OnClickListener {
    final WXPayEntryActivity activity;

    PayPrimaryClickListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An id of 0 is the default when no order was saved, meaning there is no single order to
        // show.
        if (activity.orderId != 0 && !TextUtils.isEmpty(activity.fromType)) {
            if (activity.fromType.equals("LIST")) {
                // LIST also raises the order list's static flag and clears any activities above an
                // existing detail screen; POST opens a new one without either.
                OrderListFragment.sEnabled = true;
                Intent intent = new Intent(activity,
                        OrderDetailActivity.class);
                intent.putExtra("orderID", Integer.valueOf(activity.orderId));
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);
                activity.finish();
            } else if (activity.fromType.equals("POST")) {
                Intent intent = new Intent(activity,
                        OrderDetailActivity.class);
                intent.putExtra("orderID", Integer.valueOf(activity.orderId));
                activity.startActivity(intent);
                activity.finish();
            }
        } else if (activity.fromType.equals("MULTILIST")) {
            Intent intent = new Intent(activity, OrderListActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }

        if (activity.fromType.equals("DETAIL")) {
            OrderListFragment.sEnabled = true;
            OrderDetailFragment.sHasRefreshed = true;
        }

        if (activity.fromType.equals("WALLET")) {
            Intent intent = new Intent(activity, MyMoneyActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            activity.startActivity(intent);
        }

        // Runs for every origin, including the branches that already finished above.
        activity.finish();
    }
}
