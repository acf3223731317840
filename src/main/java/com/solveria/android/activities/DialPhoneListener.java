/*
 * Opens the dialer with a fixed number filled in; ACTION_DIAL only shows the number and places no
 * call, so no call permission is needed here.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DialPhoneListener implements View.OnClickListener {

    final Settings settings;

    DialPhoneListener(Settings settings){
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        Uri uri = Uri.parse("tel:"+ "02100000000");
        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
        settings.startActivity(intent);
    }
}
