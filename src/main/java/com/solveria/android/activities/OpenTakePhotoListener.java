/*
 * Opens TakePhotoActivity for a result with request code 10. ScanResultRunnable answers with
 * result code 300 and a "result" extra, so the caller's onActivityResult has to match both.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.view.View;

class OpenTakePhotoListener implements View.OnClickListener {

    final SearchActivity activity;

    OpenTakePhotoListener(SearchActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getApplicationContext(), TakePhotoActivity.class);
        activity.startActivityForResult(intent, 10);
    }
}
