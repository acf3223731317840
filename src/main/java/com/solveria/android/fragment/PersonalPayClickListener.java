/*
 * Handles the personal payment option in PostSecondFragment's pay type dialog. It sets the label
 * and payment fields, closes the dialog and recalculates.
 */
package com.solveria.android.fragment;

import android.app.Dialog;
import android.view.View;

class PersonalPayClickListener implements View.OnClickListener {
    final PostSecondFragment fragment;
    final Dialog dialog;

    PersonalPayClickListener(PostSecondFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Unlike monthly billing, this option needs no bound company.
        fragment.payTypeText.setText("个人现付");
        // Selects personal payment with cod 0, to-pay and mode 1. With mode 1,
        // PriceUpdateHandler's what 3 shows face-to-face collection.
        fragment.codMode = 0;
        fragment.isToPay = true;
        fragment.orderMode = 1;
        dialog.dismiss();
        // The fields are set first so that the calculation sees the new mode.
        fragment.tryCalculate();
    }
}
