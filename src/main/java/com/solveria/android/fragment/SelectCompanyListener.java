/*
 * Click handler that opens SelectComActivity for picking a company and passes the fragment's
 * serviceType as the "type" extra.
 */
package com.solveria.android.fragment;

import android.content.Intent;
import android.view.View;

import com.solveria.android.Base.XmApplication;
import com.solveria.android.activities.SelectComActivity;

class SelectCompanyListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;

    SelectCompanyListener(PostSecondInternationalFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(XmApplication.getContext(), SelectComActivity.class);
        intent.putExtra("type", owner. serviceType);
        // Because it is started from the fragment, the result comes back to the fragment under
        // REQUEST_SELECT_COMPANY.
        owner. startActivityForResult(intent, PostSecondInternationalFragment.REQUEST_SELECT_COMPANY);
    }
}
