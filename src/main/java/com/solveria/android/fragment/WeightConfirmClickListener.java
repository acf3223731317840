package com.solveria.android.fragment;

import android.text.TextUtils;
import android.view.View;

class WeightConfirmClickListener implements View.OnClickListener {
    final PostSecondInternationalFragment owner;

    WeightConfirmClickListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        String weightString = owner.weightEdit.getText().toString();
        // Empty input, or text that is not a number such as ".", keeps the dialog open. For
        // example, "2.5" shows "2.5kg" and sets the weight to 2.5.
        if (!TextUtils.isEmpty(weightString)) {
            try {
                owner.setWeight(Float.parseFloat(weightString));
            } catch (NumberFormatException e) {
                return;
            }
            owner.weightText.setText(weightString + "kg");
            owner.weightDialog.dismiss();
        }
    }
}
