/*
 * Reacts to the payment toggle by setting the owner's label, codMode, isToPay and fee display.
 * Unchecked means pay on delivery, and the fee text says no payment is needed. Checked means
 * prepaid. For a personal order this posts message 1 to the static messageHandler and
 * recalculates. For a company order it shows settlement at the contract price.
 */
package com.solveria.android.fragment;

import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;

class PaymentCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final PostSecondFragment owner;

    PaymentCheckedListener(PostSecondFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            owner.postSecondIsText.setText("到付");
            owner.codMode = 1;
            owner.isToPay = false;
            owner.feeText.setText("到付件无须支付");
            owner.feeSubText.setVisibility(View.GONE);
        } else {
            owner.postSecondIsText.setText("不到付");
            owner.codMode = 0;
            // Order types other than personal and company only get codMode 0, with isToPay and the
            // fee text left as they were.
            if (owner.orderType == PostFragment.TYPE_PERSONAL) {
                owner.isToPay = true;
                Message msg = PostSecondFragment.messageHandler.obtainMessage();
                if (msg != null) {
                    msg.what = 1;
                    msg.sendToTarget();
                }
                owner.tryCalculate();
            } else if (owner.orderType == PostFragment.TYPE_COMPANY) {
                owner.feeText.setText("按合同价结算");
                owner.feeSubText.setVisibility(View.GONE);
            }
        }
    }
}
