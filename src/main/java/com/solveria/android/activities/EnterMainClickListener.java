/*
 * Leaves the first-run guide: it starts MainActivity with the application context and finishes the
 * guide activity, so Back does not return to it.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.view.View;

class EnterMainClickListener implements View.OnClickListener {
    final FirstTimeAvtivity activity;

    EnterMainClickListener(FirstTimeAvtivity avtivity) {
        this.activity = avtivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(activity.getApplicationContext(), MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
