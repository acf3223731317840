/*
 * Handles the order submit button. Sender, receiver, express company and pickup time are checked
 * in that order, and only the first missing one is reported in a toast. A valid order on Saturday
 * or Sunday needs a ConfirmDialog to be accepted before booking. On other days an Umeng forced
 * update check runs, and its listeners decide whether to book.
 */
package com.solveria.android.fragment;

import android.text.TextUtils;
import android.view.View;

import com.umeng.update.UmengUpdateAgent;
import com.solveria.android.Base.XmApplication;
import com.solveria.android.MyView.ConfirmDialog;

import java.util.Calendar;
import java.util.TimeZone;

class OrderSubmitClickListener implements View.OnClickListener {
    final PostSecondFragment owner;

    OrderSubmitClickListener(PostSecondFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.senderAddress == null) {
            owner.getToastHelper().show("请选择寄件人");
        } else if (owner.receiverAddress == null) {
            owner.getToastHelper().show("请选择收件人");
        } else if (owner.expressCompany == null && owner.orderType != 3) {
            owner.getToastHelper().show("请选择快递公司");
        } else if (owner.selectTimeText != null && TextUtils.isEmpty(owner.selectTimeText.getText()) && owner.orderType == 3) {
            owner.getToastHelper().show("请选择预约取件时间");
        } else {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeZone(TimeZone.getDefault());
            // DAY_OF_WEEK runs from SUNDAY = 1 to SATURDAY = 7, so the values 7 and 1 tested below
            // are the weekend.
            int day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
            //周六、周日下单需先确认
            if (day_of_week == 7 || day_of_week == 1) {
                ConfirmDialog dialog = new ConfirmDialog(owner.getActivity());
                dialog.setMessage("亲，非工作日下单将在下周一集中处理，是否下单？")
                        .setOnConfirmClickListener(new OrderConfirmClickListener(this, dialog)).show();
            } else {
                // No order is booked in this branch; UpdateReturnedListener books it once the
                // update check reports a status other than 0.
                UmengUpdateAgent.forceUpdate(XmApplication.getContext());
                UmengUpdateAgent.setUpdateListener(new UpdateReturnedListener(this));
                UmengUpdateAgent.setDialogListener(new UpdateDialogButtonListener(this));
            }
        }
    }
}
