package com.solveria.android.activities;

import android.text.TextUtils;
import android.view.View;

/**
 * Takes a typed weight from the dialog's edit box and applies it.
 */
class CustomWeightClickListener implements View.OnClickListener {
    final CalculatePaidAvtivity activity;

    CustomWeightClickListener(CalculatePaidAvtivity avtivity) {
        this.activity = avtivity;
    }

    @Override
    public void onClick(View view) {
        // Empty input, or text that is not a number such as ".", does nothing and the dialog stays
        // open.
        if (!TextUtils.isEmpty(activity.thingEdit.getText().toString())) {
            // The label shows the raw text plus "kg", and weight holds the parsed number, so "2.5"
            // gives "2.5kg" and 2.5.
            try {
                activity.weight = Float.parseFloat(activity.thingEdit.getText().toString());
            } catch (NumberFormatException e) {
                return;
            }
            activity.weightView.setText(activity.thingEdit.getText().toString() + "kg");
            activity.dialog.dismiss();
        }
    }
}
