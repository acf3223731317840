/*
 * Hosts the login and registration fragments in a single container and reports the outcome to its
 * caller through the result codes. Login success sets RESULT_LOGIN_SUCCESS and finishes. Back
 * without an access token sets RESULT_LOGIN_CANCELED. The registration fragment is switched in by
 * showRegister and swapped back to login by onCancel.
 */
package com.solveria.android.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.fragment.LoginFragment;
import com.solveria.android.fragment.RegisterFragment;
import com.solveria.android.view.MyApplication;

public class LoginActivity extends BaseActivity implements
		RegisterFragment.OnFragmentInteractionListener,
		LoginFragment.LoginListener {
	/**
	 * Result codes for the caller's onActivityResult. Registration success finishes without
	 * setting either code.
	 */
	public static final int RESULT_LOGIN_SUCCESS = 9;
	public static final int RESULT_LOGIN_CANCELED = 6;
	private String deviceInfo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setToolbarTitleResId(R.string.title_activity_login);
		// Called only after setContentView, because it adds a fragment into R.id.fragment_content.
		onViewReady();
	}

	@Override
	protected void onViewReady() {
		// The client id is passed into the login fragment along with an empty first argument.
		deviceInfo = CommonUtils.getClientId(this);
		FragmentManager fm = getSupportFragmentManager();
		if (fm.findFragmentByTag("login_main") == null) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.add(R.id.fragment_content,
					LoginFragment.newInstance("", deviceInfo), "login_main");
			ft.commit();
		}
	}

	@Override
	public void onUriSelected(Uri uri) {

	}

	@Override
	public void onBackPressed() {
		// Back with a token present leaves the result as it is, so a logged-in user is not
		// reported as canceled.
		if(MyApplication.accessToken==null){
			this.setResult(RESULT_LOGIN_CANCELED);
		}
		super.onBackPressed();
	}

	@Override
	public void onLoginSuccess(String token) {
		  // The token argument is not used here; only the result code tells the caller that login
		  // succeeded.
		  this.setResult(RESULT_LOGIN_SUCCESS);
		  finish();
	}

	@Override
	public void showRegister() {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// replace removes the login fragment, so onCancel must build a new one rather than show
		// the old one.
		ft.replace(R.id.fragment_content, new RegisterFragment(), "reg");
		ft.commit();
	}

	@Override
	public void onCancel() {
		// Returns from registration to a fresh login fragment, tagged "login_main" as onViewReady
		// looks for it, so recreating the activity does not stack a second one.
		deviceInfo = CommonUtils.getClientId(this);
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.fragment_content,
				LoginFragment.newInstance("", deviceInfo), "login_main");
		ft.commit();
	}

	@Override
	public void onRegisterSuccess() {
		finish();
	}
}
