/*
 * Click handler that copies the text typed into PostSecondFragment's thingInput onto thingsText
 * and then closes thingDialog.
 */
package com.solveria.android.fragment;

import android.text.TextUtils;
import android.view.View;

class ApplyTextClickListener implements View.OnClickListener {
    final PostSecondFragment fragment;

    ApplyTextClickListener(PostSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Empty input changes nothing, so the dialog stays open and the earlier text is kept.
        if (!TextUtils.isEmpty(fragment.thingInput.getText().toString())) {
            fragment.thingsText.setText(fragment.thingInput.getText().toString());
            fragment.thingDialog.dismiss();
        }
    }
}
