/*
 * Enables the register button of its RegisterFragment while the agreement box is checked and
 * disables it when unchecked, so registration can only start once the box is ticked.
 */
package com.solveria.android.fragment;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final RegisterFragment fragment;

    AgreementCheckListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            this.fragment.registerButton.setEnabled(true);
            return;
        }
        this.fragment.registerButton.setEnabled(false);
    }
}
