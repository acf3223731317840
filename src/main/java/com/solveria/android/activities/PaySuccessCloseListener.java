/*
 * Closes the PaySuccess screen on tap, setting result code 8 first so the caller receives it.
 */
package com.solveria.android.activities;

import android.view.View;

class PaySuccessCloseListener implements View.OnClickListener {
    final PaySuccess paySuccess;

    PaySuccessCloseListener(PaySuccess paySuccess) {
        this.paySuccess = paySuccess;
    }

    @Override
    public void onClick(View view) {
        this.paySuccess.setResult(8);
        this.paySuccess.finish();
    }
}
