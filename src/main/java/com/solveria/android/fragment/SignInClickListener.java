/*
 * Starts a sign-in request on tap, unless the fragment already counts today as signed, in which
 * case it only shows a toast.
 */
package com.solveria.android.fragment;

import android.view.View;

class SignInClickListener implements View.OnClickListener {
    final MineFragment fragment;

    SignInClickListener(MineFragment fragment) {

        this.fragment = fragment;
    }
    @Override
    public void onClick(View v) {
        if (!fragment.signedToday) {
            // Set before the request, so quick repeat taps show the toast instead of sending
            // again.
            fragment.signedToday = true;
            fragment.new SignInTask(fragment.getActivity()).execute(new String[]{""});
        } else {
            fragment.getToastHelper().show("今日已签到！");
        }
    }
}
