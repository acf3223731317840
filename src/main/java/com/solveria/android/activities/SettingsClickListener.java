package com.solveria.android.activities;

import android.view.View;

class SettingsClickListener implements View.OnClickListener {

    final Settings settings;

    SettingsClickListener(Settings settings){
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        // Every click reruns setupToolbar on the settings screen.
        settings.setupToolbar();
    }
}
