/*
 * Checks an evaluation before sending it. The service score must be nonzero, and so must the speed
 * score unless isSendFlash is nonzero. A missing rating is named in a dialog; only a complete form
 * starts SubmitEvaluationTask.
 */
package com.solveria.android.activities;

import android.view.View;

import com.solveria.android.MyView.MessageDialog;

class SubmitEvaClickListener implements View.OnClickListener {
    final EvaActivity activity;

    SubmitEvaClickListener(EvaActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.serviceScore == 0) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setMessage("请选择服务满意度！");
            dialog.show();
        } else if (activity.speedScore == 0 && activity.isSendFlash == 0) {
            MessageDialog dialog = new MessageDialog(activity);
            dialog.setMessage("请选择响应速度满意度！");
            dialog.show();
        } else {
            activity.new SubmitEvaluationTask().execute();
        }
    }
}
