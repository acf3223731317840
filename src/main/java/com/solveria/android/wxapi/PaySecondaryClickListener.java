/*
 * Secondary button handler on the payment result screen. After a successful non-web payment it
 * marks the order screens for refresh and closes any open PayActivity before closing itself. In
 * every other case it only closes itself.
 */
package com.solveria.android.wxapi;

import android.view.View;

import com.solveria.android.activities.PayActivity;
import com.solveria.android.fragment.OrderDetailFragment;
import com.solveria.android.fragment.OrderListFragment;

class PaySecondaryClickListener implements View.OnClickListener {
    final WXPayEntryActivity activity;

    PaySecondaryClickListener(WXPayEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.paySucceeded && !activity.fromType.equals("WEB")) {
            OrderListFragment.sEnabled = true;
            OrderDetailFragment.sHasRefreshed = true;
            // PayActivity.instance is a static reference and may be null if that screen is already
            // gone.
            if (PayActivity.instance != null) {
                PayActivity.instance.finish();
            }
            activity.finish();
        } else {
            activity.finish();
        }
    }
}
