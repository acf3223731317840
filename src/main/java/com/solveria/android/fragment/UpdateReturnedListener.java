/*
 * Receives the result of the Umeng update check started by OrderSubmitClickListener and decides
 * whether the order is booked. Status 0 shows the update dialog and books nothing. Any other
 * status starts the owner fragment's BookOrderTask with the application context and false.
 */
package com.solveria.android.fragment;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.solveria.android.Base.XmApplication;

class UpdateReturnedListener implements UmengUpdateListener {
    final OrderSubmitClickListener owner;

    UpdateReturnedListener(OrderSubmitClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0: // has update
                UmengUpdateAgent.showUpdateDialog(XmApplication.getContext(), updateInfo);
                break;
            default:
                owner.owner.new BookOrderTask(XmApplication.getContext(), false).execute(new String[]{""});
        }
    }
}
