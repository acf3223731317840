/*
 * Button callback for the Umeng update dialog that decides whether the order still goes out. It is
 * built for one of two callers: with an OrderSubmitClickListener it runs BookOrderTask, and with a
 * PlaceOrderListener it runs SubmitOrderTask.
 */
package com.solveria.android.fragment;

import com.umeng.update.UmengDialogButtonListener;
import com.solveria.android.Base.XmApplication;

class UpdateDialogButtonListener implements UmengDialogButtonListener {

    final PlaceOrderListener parent;
    final OrderSubmitClickListener owner;

    UpdateDialogButtonListener(PlaceOrderListener parent) {
        this.parent = parent;
        this.owner = null;
    }

    UpdateDialogButtonListener(OrderSubmitClickListener owner) {
        this.parent = null;
        this.owner = owner;
    }

    @Override
    public void onClick(int status) {
        switch (status) {
            case 5: // 状态为 5 时不下单

                break;
            default:
                // Exactly one of owner and parent is non-null, depending on which constructor
                // built this listener.
                if (owner != null)
                    owner.owner.new BookOrderTask(XmApplication.getContext(), false).execute(new String[]{""});
                else
                    parent.owner. new SubmitOrderTask(XmApplication.getContext(), false).execute("");
        }
    }
}
