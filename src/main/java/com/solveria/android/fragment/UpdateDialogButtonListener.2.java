package com.solveria.android.fragment;

import com.umeng.update.UmengDialogButtonListener;
import com.solveria.android.Base.XmApplication;

class UpdateDialogButtonListener implements UmengDialogButtonListener {
    final OrderSubmitClickListener owner;

    UpdateDialogButtonListener(OrderSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(int status) {
        // Button status 5 submits nothing. Every other button submits the order with flag false.
        switch (status) {
            case 5:
                break;
            default:
                owner.owner.new OrderSubmitTask(XmApplication.getContext(), false).execute2(new String[]{""});
        }
    }
}
