package com.solveria.android.activities;

import android.view.View;

/**
 * Fills the weight label with a preset value and closes the weight dialog.
 */
class WeightChoiceListener implements View.OnClickListener {
    final CalculatePaidAvtivity activity;

    WeightChoiceListener(CalculatePaidAvtivity avtivity) {
        this.activity = avtivity;
    }

    @Override
    public void onClick(View view) {
        // type 3 gets "3kg" and every other type gets "1kg", label and weight alike.
        if (activity.type == 3) {
            activity.weightView.setText("3kg");
            activity.weight = 3;
        } else {
            activity.weightView.setText("1kg");
            activity.weight = 1;
        }
        activity.dialog.dismiss();
    }
}
