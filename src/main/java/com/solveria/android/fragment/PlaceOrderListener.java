/*
 * Validates the fragment's order form and then submits it. Checks run in a fixed order: sender,
 * receiver, express company, item type, then for parcels the invoice type and at least one package
 * line, then the payment method. The first failure shows a message and stops. On a Saturday or
 * Sunday a confirm dialog asks before submitting through ConfirmNonWorkdayOrderListener. On other
 * days an Umeng update check runs first, and UmengUpdateResponseListener or
 * UpdateDialogButtonListener then starts SubmitOrderTask.
 */
package com.solveria.android.fragment;

import android.text.TextUtils;
import android.view.View;

import com.umeng.update.UmengUpdateAgent;
import com.solveria.android.Base.XmApplication;
import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.MyView.MessageDialog;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 确认下单的监听器
 */
class PlaceOrderListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;

    PlaceOrderListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {
        if (owner.sender == null) {
            MessageDialog messageDialog = new MessageDialog(owner.getActivity());
            messageDialog.setMessage("请选择寄件人\nClick to add sender details");
            messageDialog.show();
            return;
        }

        if (owner.receiver == null) {
            MessageDialog messageDialog = new MessageDialog(owner.getActivity());
            messageDialog.setMessage("请选择收件人\nClick to add receiver details");
            messageDialog.show();
            return;
        }

        if (owner.expressCompany == null) {
            MessageDialog messageDialog = new MessageDialog(owner.getActivity());
            messageDialog.setMessage("请选择快递公司\nClick to choose express company");
            messageDialog.show();
            return;
        }

        if (TextUtils.isEmpty(owner.thingsText.getText())) {
            MessageDialog messageDialog = new MessageDialog(owner.getActivity());
            messageDialog.setMessage("请选择物品类型\nPlease select the item type");
            messageDialog.show();
            return;
        }

        // The parcel-only checks apply only when thingsText holds exactly 包裹; invoiceType and
        // orderType use 0 to mean not chosen.
        if (owner.thingsText.getText().equals("包裹") && owner. invoiceType == 0) {
            MessageDialog messageDialog = new MessageDialog(owner.getActivity());
            messageDialog.setMessage("请选择发票类型\nPlease select the type of invoice");
            messageDialog.show();
            return;
        }

        // A null packageDetails and an empty details list both count as no package entered.
        if (owner.thingsText.getText().equals("包裹") && (owner.packageDetails == null || owner.packageDetails.getDetails().size() == 0)) {
            MessageDialog messageDialog = new MessageDialog(owner.getActivity());
            messageDialog.setMessage("请填写包裹详情\nPlease fill in at least one package");
            messageDialog.show();
            return;
        }

        if (owner.orderType == 0) {
            MessageDialog messageDialog = new MessageDialog(owner.getActivity());
            messageDialog.setMessage("请选择付款方式\nPlease select the payment method");
            messageDialog.show();
            return;
        }

        // 如果是周六周日, 提示用户下单不会马上处理
        Calendar calendar = Calendar.getInstance();

        // The day is read in the device's default time zone, so the weekend test follows local
        // time.
        calendar.setTimeZone(TimeZone.getDefault());

        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);

        if (dayOfWeek == Calendar.SATURDAY || dayOfWeek == Calendar.SUNDAY) {
            ConfirmDialog confirmDialog = new ConfirmDialog(owner.getActivity());

            confirmDialog.setMessage("亲，非工作日下单将在下周一集中处理，是否下单？")
                    .setOnConfirmClickListener(new ConfirmNonWorkdayOrderListener(this, confirmDialog)).show();
        } else {
            // This method does not submit on weekdays; it sets up the update check, and the order
            // goes out from one of the two listeners registered below.
            UmengUpdateAgent.forceUpdate(XmApplication.getContext());

            UmengUpdateAgent.setUpdateListener(new UmengUpdateResponseListener(this));

            UmengUpdateAgent.setDialogListener(new UpdateDialogButtonListener(this));
        }
    }
}
