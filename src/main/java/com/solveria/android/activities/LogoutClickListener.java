/*
 * Passes clicks on the view it is attached to to the settings screen, which does the logout
 * itself.
 */
package com.solveria.android.activities;

import android.view.View;

class LogoutClickListener implements View.OnClickListener {

    /**
     * The screen whose logout runs; it is set once in the constructor and used on every click.
     */
    final Settings settings;

    LogoutClickListener(Settings settings){
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Every click reruns logout on the settings screen.
        settings.logout();
    }
}
