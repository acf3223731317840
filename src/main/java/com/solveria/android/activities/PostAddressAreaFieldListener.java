/*
 * Opens the area picker when the address form's area field is tapped, using the same postType rule
 * and request codes as the arrow.
 */
package com.solveria.android.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

class PostAddressAreaFieldListener implements View.OnClickListener {
  final PostAddressActivity activity;

  PostAddressAreaFieldListener(PostAddressActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    Intent intent = new Intent();
    // Post type 3 goes to the map picker under REQUEST_MAP; every other type gets the list picker
    // under REQUEST_AREA.
    if(this.activity.postType == 3) {
      intent.setComponent(new ComponentName(this.activity.getApplicationContext(), SelectAreaThroughMapActivity.class));
      this.activity.startActivityForResult(intent, PostAddressActivity.REQUEST_MAP);
    } else {
      intent.setComponent(new ComponentName(this.activity.getApplicationContext(), SelectAreaActivity.class));
      this.activity.startActivityForResult(intent, PostAddressActivity.REQUEST_AREA);
    }

  }
}
