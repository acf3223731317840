/*
 * Opens the message list screen from the main screen on click. The main activity stays underneath
 * and no result is expected.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.view.View;

class OpenMessageListener implements View.OnClickListener {
    final MainActivity activity;

    OpenMessageListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity, MessageActivity.class);
        activity.startActivity(intent);
    }
}
