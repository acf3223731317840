/*
 * Opens the area picker for the address form's arrow, choosing the picker from the form's
 * postType. The request code makes PostAddressActivity's onActivityResult know which picker
 * answered.
 */
package com.solveria.android.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

/**
 * Opens an area picker; the request code tells the returned result which picker answered.
 */
class PostAddressAreaArrowListener implements View.OnClickListener {
  final PostAddressActivity activity;

  PostAddressAreaArrowListener(PostAddressActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    // An explicit component on the application context names the picker activity directly.
    Intent intent = new Intent();
    // Post type 3 uses the map picker with request code 12. All other types use the list picker
    // with code 11.
    if(this.activity.postType == 3) {
      intent.setComponent(new ComponentName(this.activity.getApplicationContext(), SelectAreaThroughMapActivity.class));
      // REQUEST_MAP tells the result handler to expect the map picker's data, not the list
      // picker's.
      this.activity.startActivityForResult(intent, PostAddressActivity.REQUEST_MAP);
    } else {
      intent.setComponent(new ComponentName(this.activity.getApplicationContext(), SelectAreaActivity.class));
      this.activity.startActivityForResult(intent, PostAddressActivity.REQUEST_AREA);
    }

  }
}
