/*
 * Starts printing the shown order when its print button is tapped, using the success screen's
 * PrintTask.
 */
package com.solveria.android.activities;

import android.view.View;

class PostSuccessPrintListener implements View.OnClickListener {
    final PostSuccessActivity activity;

    PostSuccessPrintListener(PostSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Shows the loading dialog, then sends this order to its printer.
        activity.showLoadingDialog();
        // PrintTask is an inner class, so it is created through the activity, and the activity is
        // also its context.
        activity.new PrintTask(activity).execute("");
    }
}
