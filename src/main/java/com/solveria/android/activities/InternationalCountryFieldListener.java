/*
 * Click handler for the country field. It builds the same explicit intent to SelectAreaActivity,
 * with typeInternational true, as the area icon does.
 */
package com.solveria.android.activities;

import android.content.ComponentName;
import android.content.Intent;
import android.view.View;

/**
 * Opens the same international area picker with request code 11, so its result is handled the same
 * way as InternationalAreaIconListener's.
 */
class InternationalCountryFieldListener implements View.OnClickListener {
	final PostAddressInternationalActivity activity;

	InternationalCountryFieldListener(PostAddressInternationalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(activity.getApplicationContext(), SelectAreaActivity.class));
		intent.putExtra("typeInternational", true);
		// Started for a result so the picked area comes back to PostAddressInternationalActivity's
		// result handling.
		activity.startActivityForResult(intent, PostAddressInternationalActivity.REQUEST_CODE_AREA);
	}
}
