/*
 * Handler that shows PostFragment's comName in comNameText when a message arrives; it ignores the
 * message bundle and reads the fragment fields, and comId 0 leaves the label untouched.
 */
package com.solveria.android.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ComSelectHandler extends Handler {
    final PostFragment fragment;

    ComSelectHandler(PostFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        if (fragment.comId != 0) {
            fragment.comNameText.setVisibility(View.VISIBLE);
            fragment.comNameText.setText(fragment.comName);
        }
    }
}
