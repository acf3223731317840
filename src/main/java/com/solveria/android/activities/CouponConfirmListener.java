/*
 * Confirms the coupon choice: on click it puts the activity's coupon ids, last selected amount and
 * selected positions into a result intent, returns RESULT_OK and finishes the activity.
 */
package com.solveria.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

class CouponConfirmListener implements View.OnClickListener {
    final CouponActivity activity;

    CouponConfirmListener(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("CouponID", activity.couponIds);
        intent.putExtra("CouponMoney", activity.lastSelect);
        // The raw ArrayList cast throws ClassCastException unless selectedPositions really is an
        // ArrayList.
        intent.putIntegerArrayListExtra("couponSelectPos", (ArrayList) activity.selectedPositions);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
