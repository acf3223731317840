package com.solveria.android.fragment;

import android.text.TextUtils;
import android.view.View;

class ApplyWeightClickListener implements View.OnClickListener {
    final PostSecondFragment fragment;

    ApplyWeightClickListener(PostSecondFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String weight = fragment.weightInput.getText().toString();
        if (!TextUtils.isEmpty(weight)) {
            // Input "12.5" shows "12.5kg" and stores 12.5. Text that is not a number, such as ".",
            // keeps the dialog open, as empty input does.
            try {
                fragment.setWeight(Float.parseFloat(weight));
            } catch (NumberFormatException e) {
                return;
            }
            fragment.weightText.setText(weight + "kg");
            fragment.weightDialog.dismiss();
        }
    }
}
