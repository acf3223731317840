/*
 * Callback for the Umeng update check started by PlaceOrderListener. When an update exists it
 * shows the update dialog; for every other result it submits the order at once.
 */
package com.solveria.android.fragment;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.solveria.android.Base.XmApplication;

class UmengUpdateResponseListener implements UmengUpdateListener {

    final PlaceOrderListener parent;

    UmengUpdateResponseListener(PlaceOrderListener parent) {
        this.parent = parent;
    }

    @Override
    public void onUpdateReturned(int type, UpdateResponse updateInfo) {

        switch (type) {

            // Type 0 means an update exists, and submission then waits for the update dialog's
            // button listener.
            case 0: // 有更新
                UmengUpdateAgent.showUpdateDialog(XmApplication.getContext(), updateInfo);
                break;

            default:
                parent.owner. new SubmitOrderTask(XmApplication.getContext(), false).execute("");
                break;
        }

    }
}
