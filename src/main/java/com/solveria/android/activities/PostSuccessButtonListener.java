package com.solveria.android.activities;

import android.view.View;

class PostSuccessButtonListener implements View.OnClickListener {
    final PostSuccessActivity activity;

    PostSuccessButtonListener(PostSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The toolbar menu ("分享") opens the share sheet.
        activity.showShareDialog();
    }
}
