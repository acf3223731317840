/*
 * Submits feedback from a dialog button, whichever button it is attached to. It starts a
 * SubmitFeedBackTask, then hides the soft keyboard for the window of the stored view.
 */
package com.solveria.android.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class FeedbackConfirmListener implements DialogInterface.OnClickListener {
    final FeedBackActivity activity;
    final View view;

    FeedbackConfirmListener(FeedBackActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.new SubmitFeedBackTask(activity).execute(new String[]{""});
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view needs a valid window token for this to work. HIDE_NOT_ALWAYS leaves the
        // keyboard up if it was shown with SHOW_FORCED.
        manager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
