/*
 * Opens SelectComActivity for a result, so the choice returns to the owner's onActivityResult
 * under REQUEST_SELECT_COMPANY; the intent uses the application context and carries no extras.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.Base.XmApplication;
import com.solveria.android.activities.SelectComActivity;

class SelectCompanyClickListener implements View.OnClickListener {
    final PostSecondFragment owner;

    SelectCompanyClickListener(final PostSecondFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(XmApplication.getContext(), SelectComActivity.class);
        owner.startActivityForResult(intent, PostSecondFragment.REQUEST_SELECT_COMPANY);
    }
}
