/*
 * Click handler that starts the area picker with an explicit component and typeInternational set
 * to true, expecting a result back.
 */
package com.solveria.android.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

/**
 * Opens SelectAreaActivity in international mode. Its result returns to the activity under request
 * code 11.
 */
class InternationalAreaIconListener implements View.OnClickListener {
	final PostAddressInternationalActivity activity;

	InternationalAreaIconListener(PostAddressInternationalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(activity.getApplicationContext(), SelectAreaActivity.class));
		intent.putExtra("typeInternational", true);
		// The request code is shared with InternationalCountryFieldListener, so the activity
		// cannot tell which view opened the picker.
		activity.startActivityForResult(intent, PostAddressInternationalActivity.REQUEST_CODE_AREA);
	}

}
