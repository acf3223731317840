/*
 * Chooses where to go after payment from the PaySuccess screen's from value. LIST and POST open
 * the order's detail, DETAIL returns to the caller with result 8, and MULTILIST opens the order
 * list with type 5.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.view.View;

class PaySuccessNavListener implements View.OnClickListener {
    final PaySuccess paySuccess;

    PaySuccessNavListener(PaySuccess paySuccess) {
        this.paySuccess = paySuccess;
    }

    @Override
    public void onClick(View view) {
        // The from value must be non-null, since equals is called on it. Any other value leaves
        // the screen open.
        if (this.paySuccess.from.equals("LIST") || this.paySuccess.from.equals("POST")) {
            Intent intent = new Intent(this.paySuccess, OrderDetailActivity.class);
            intent.putExtra("orderID", this.paySuccess.orderId);
            this.paySuccess.startActivityForResult(intent, 1);
            this.paySuccess.finish();
        } else if (this.paySuccess.from.equals("DETAIL")) {
            this.paySuccess.setResult(8);
            this.paySuccess.finish();
        } else if (this.paySuccess.from.equals("MULTILIST")) {

            Intent intent = new Intent(paySuccess, OrderListActivity.class);
            intent.putExtra("type", 5);
            paySuccess.startActivity(intent);
            paySuccess.finish();

        }
    }
}
