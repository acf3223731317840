/*
 * Clickable text span that opens TermsActivity when tapped, launching it through the register
 * fragment's startActivity.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.solveria.android.activities.TermsActivity;

class TermsSpan extends ClickableSpan {
    final RegisterFragment fragment;

    TermsSpan(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.fragment.getActivity(), TermsActivity.class);
        this.fragment.startActivity(intent);
    }
}
