/*
 * Sends a tap on the success screen's share item to the activity, which shows its share dialog.
 */
package com.solveria.android.activities;

import android.view.View;

class PostSuccessShareListener implements View.OnClickListener {
    final PostSuccessActivity activity;

    PostSuccessShareListener(PostSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The toolbar menu ("分享") opens the share sheet.
        activity.showShareDialog();
    }
}
