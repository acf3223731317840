/*
 * Drives a phone-number login screen with two modes, password and SMS code, which share one input
 * field. onCreateView binds the views, starts in code mode, attaches small listener classes that
 * call back into this fragment, and refills the phone field from the "User" preferences.
 * onViewCreated registers an SMS receiver, and onDetach unregisters it. A login click validates
 * the inputs, picks a device id, saves the phone and runs LoginTask. On success, LoginTask stores
 * the returned token as JSON in the "account" preferences and in MyApplication.accessToken, then
 * notifies the LoginListener host. SendCodeTask requests a code and resets the countdown button
 * when the server refuses.
 */
package com.solveria.android.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solveria.android.Base.BaseFragment;
import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.Utils.LogUtils;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.UserLoginOutput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;
import com.solveria.android.view.TimeButton;

import java.lang.ref.WeakReference;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LoginFragment extends BaseFragment {
	public static final String TAG = "login_main";


	private Button loginButton;
	/**
	 * Package-visible, like sendCodeButton, so the separate click listener classes can read and
	 * update it.
	 */
	TextView phoneInput;
	private TextView passwordInput;

	private TextView registerText;
	private SharedPreferences preferences;

	private static final int MODE_PASSWORD = 1;
	private static final int MODE_CODE = 2;

	private TextView switchModeText;
	TimeButton sendCodeButton;

	private IntentFilter smsFilter;
	private String phone;
	/**
	 * Taken from the second argument. If it is empty, onLoginClick resolves it through
	 * CommonUtils.getClientId and caches the result here.
	 */
	private String deviceId;
	private BroadcastReceiver smsReceiver;
	Handler handler;
	LoginListener listener;

	/**
	 * Overwritten by showCodeMode in onCreateView, so the screen actually opens in code mode.
	 */
	int mode = MODE_PASSWORD;

	// TODO: Rename parameter arguments, choose names that match
	// the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
	private static final String ARG_PARAM1 = "param1";
	private static final String ARG_PARAM2 = "param2";


	// TODO: Rename and change types and number of parameters
	public static LoginFragment newInstance(String param1, String param2) {
		LoginFragment fragment = new LoginFragment();
		Bundle args = new Bundle();
		args.putString(ARG_PARAM1, param1);
		args.putString(ARG_PARAM2, param2);
		fragment.setArguments(args);
		return fragment;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public LoginFragment() {
		// Required empty public constructor
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			phone = getArguments().getString(ARG_PARAM1);
			deviceId = getArguments().getString(ARG_PARAM2);
		}

	}

	@SuppressLint("HandlerLeak")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_login, container, false);
		loginButton = (Button) view.findViewById(R.id.login_btn);
		phoneInput = (TextView) view.findViewById(R.id.text_phone);
		passwordInput = (TextView) view.findViewById(R.id.text_pwd);
		switchModeText = (TextView) view.findViewById(R.id.text_vercode);
		sendCodeButton = (TimeButton) view.findViewById(R.id.btn_send_vercode);
		registerText = (TextView) view.findViewById(R.id.text_reg);
		// The handler gets only a weak reference to the code field, so it does not keep the view
		// alive on its own.
		WeakReference<TextView> codeView = new WeakReference<>(passwordInput);
		handler = new LoginSmsCodeHandler(this, codeView);
		// Must run after the findViewById calls, because it writes to the input field, the mode
		// label and the send button.
		showCodeMode();
		bindListeners();
		restorePhone();

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		smsFilter = new IntentFilter();
		smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		// SMS_RECEIVED is an ordered broadcast, so the highest priority lets this receiver see the
		// message before lower-priority receivers.
		smsFilter.setPriority(Integer.MAX_VALUE);
		smsReceiver = new LoginSmsReceiver(this);
		// Prefers the inherited activity field and falls back to getActivity() when it is null;
		// onDetach makes the same choice when unregistering.
		if(activity!=null){
			activity.registerReceiver(smsReceiver, smsFilter);

		}else{
			getActivity().registerReceiver(smsReceiver, smsFilter);

		}
	}
	// 取出独立的6位字母数字验证码
	final String extractVerifyCode(String content) {
		// The lookarounds require the six characters to stand alone. For example, "code ab12cd."
		// yields "ab12cd", while "1234567" yields nothing because every six-character run touches
		// a seventh alphanumeric. Only the first match is returned, and the result is null when
		// there is none.
		Matcher matcher = Pattern.compile("(?<![a-zA-Z0-9])([a-zA-Z0-9]{6})(?![a-zA-Z0-9])").matcher(content);
		String code = null;
		if (matcher.find()) {
			code = matcher.group(0);
		}
		return code;
	}

	private void restorePhone() {

		// The preferences are looked up once and cached, shared with savePhone; both rely on the
		// inherited activity field being set.
		if (preferences == null)
			preferences = this.activity.getSharedPreferences("User",
					Context.MODE_PRIVATE);
		// 拿数据
		String phone = preferences.getString("userPhoneNumber", "");
		// Gets an empty string when no number has been saved yet, which leaves the field blank.
		phoneInput.setText(phone);
	}

	private void savePhone(String phone) {

		if (preferences == null)
			preferences = this.activity.getSharedPreferences("User",
					Context.MODE_PRIVATE);
		// 存
		preferences.edit().putString("userPhoneNumber", phone).commit();
	}

	/**
	 * Applies the same settings as the code branch of toggleMode, unconditionally. Clearing the
	 * text keeps a typed password from carrying over into the code field.
	 */
	private void showCodeMode() {
		this.mode = MODE_CODE;
		passwordInput.setText("");
		passwordInput.setHint("请输入验证码");

		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);

		switchModeText.setText("使用密码登录");
		sendCodeButton.setVisibility(View.VISIBLE);
	}

	// TODO: Rename method, update argument and hook method into UI event
	public void onButtonPressed(Uri uri) {
		if (listener != null) {
			listener.onUriSelected(uri);
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host that does not implement LoginListener makes attachment fail with a
			// ClassCastException.
			listener = (LoginListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnFragmentInteractionListener");
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();
		LogUtils.log("LoginF: onDetach");
		listener = null;
		// Releases the countdown button and unregisters the receiver registered in onViewCreated,
		// so this expects onViewCreated to have run first.
		sendCodeButton.release();
		if(activity!=null){
			activity.unregisterReceiver(smsReceiver);

		}else{
			getActivity().unregisterReceiver(smsReceiver);

		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * This interface must be implemented by activities that contain this
	 * fragment to allow an interaction in this fragment to be communicated to
	 * the activity and potentially other fragments contained in that activity.
	 */
	public interface LoginListener{
		void showRegister();
		void onUriSelected(Uri uri);
        void onLoginSuccess(String phone);
	}

	private void bindListeners() {
		loginButton.setOnClickListener(new LoginClickListener(this));
		switchModeText.setOnClickListener(new ToggleModeClickListener(this));
		sendCodeButton.setOnClickListener(new SendCodeClickListener(this));
		registerText.setOnClickListener(new OpenRegisterClickListener(this));
	}

	public void onLoginClick(View v) {
		// Only the length is checked. An empty field or fewer than 11 characters is rejected,
		// while longer input, such as 12 digits, passes.
		if ("".equals(phoneInput.getText().toString())
				|| phoneInput.getText().length() < 11) {
			getToastHelper().show("请输入合法的手机号");
		}
		else {

			// Both modes share the 6-character minimum; only the message shown depends on mode.
			if ("".equals(passwordInput.getText().toString())
					|| passwordInput.getText().length() < 6) {
				if (mode == MODE_PASSWORD)
					getToastHelper().show("请输入6-12位密码");
				else
					getToastHelper().show("请输入6位验证码");
			} else {
				LoginTask task = new LoginTask(getActivity());
				task.setPhone(phoneInput.getText().toString());
				task.setMode(mode);
				task.setPassword(passwordInput.getText().toString());
  				task.setClientId(passwordInput.getText().toString());
				// The device id is chosen in order: the argument value, then
				// CommonUtils.getClientId when an activity is attached, and otherwise "-1".
				if (!TextUtils.isEmpty(deviceId))
					task.setDeviceId(deviceId);
				else {
					if (getActivity() != null) {
						deviceId = CommonUtils.getClientId(getActivity());
						if (!TextUtils.isEmpty(deviceId)) {
							task.setDeviceId(deviceId);
						} else {
							task.setDeviceId("-1");

						}

					} else
						task.setDeviceId("-1");
				}
				Log.e("xm", "clientID_login:" + task.getDeviceId());
				// The phone is saved before the request runs, so it is restored next time even if
				// the login fails.
				savePhone(phoneInput.getText().toString());
				task.execute("");
				InputMethodManager imm = (InputMethodManager) getActivity()
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				// Closes the soft keyboard using the clicked view's window token, after the
				// request has been launched.
				imm.hideSoftInputFromWindow(v.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}

	}
	/**
	 * Flips between the two modes. The shared field is cleared each time, and the send-code button
	 * is visible only in code mode.
	 */
	final void toggleMode() {
		if (mode == MODE_PASSWORD) {

			mode = MODE_CODE;
			passwordInput.setText("");
			passwordInput.setHint("请输入验证码");

			passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);

			switchModeText.setText("使用密码登录");
			sendCodeButton.setVisibility(View.VISIBLE);
		} else {
			mode = MODE_PASSWORD;
			passwordInput.setText("");
			passwordInput.setHint("请输入密码");

			// The password variation masks the typed characters.
			int inputType = InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_PASSWORD;
			passwordInput.setInputType(inputType);

			switchModeText.setText("验证码登录");
			sendCodeButton.setVisibility(View.GONE);
		}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}



	/**
	 * An inner class, so onSuccess can reach the enclosing fragment's sendCodeButton and toast
	 * helper.
	 */
	class SendCodeTask extends ContextTask<String, BaseOutput> {

		private String phone;
		private String type;
		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}


		public SendCodeTask(Context context) {
			super(context);
		}

		@Override
		protected BaseOutput doInBackground(String... param) throws Exception {

			AppApi appApi=new AppApi();
			return appApi.sendSmsCode(phone,type);

		}

		@Override
		protected void onSuccess(BaseOutput result) {

			// Status 1 means the code was sent. Any other status shows the server message and
			// resets the countdown so the user can ask again.
			if(result.getStatus()==1) {
				Toast.makeText(activity, "短信验证码已发送", Toast.LENGTH_LONG).show();
			}else{
				getToastHelper().show(result.getMessage());
				sendCodeButton.reset();
			}

		}
	}

	/**
	 * Holds its own copies of phone, mode, password and device id, filled by onLoginClick before
	 * execute, so later edits to the fragment's fields do not change a running request.
	 */
	class LoginTask extends ContextTask<String, UserLoginOutput> {

		public String getPhone() {
			return phone;
		}

		public void setPhone(String phone) {
			this.phone = phone;
		}

		public String getPassword() {
			return password;
		}

		public void setPassword(String password) {
			this.password = password;
		}

		public String getClientId() {
			return clientId;
		}

		public void setClientId(String clientId) {
			this.clientId = clientId;
		}

		public String getDeviceId() {
			return deviceId;
		}

		public void setDeviceId(String deviceId) {
			this.deviceId = deviceId;
		}

		public int getMode() {
			return mode;
		}

		public void setMode(int mode) {
			this.mode = mode;
		}

		private String phone;
		private String password;
		private String clientId;
		private int mode;
		private String deviceId;

		public LoginTask(Context context) {
			super(context);

		}

		@Override
		protected boolean shouldExecute() {
			// Disables the button before the request starts to block duplicate submissions;
			// onPostExecute turns it back on.
			loginButton.setEnabled(false);
			loginButton.setText("正在登录...");
			return super.shouldExecute();
		}

		@Override
		protected void onPostExecute(UserLoginOutput result, Exception error) {
			super.onPostExecute(result, error);
			loginButton.setEnabled(true);
			loginButton.setText("登录");
		}

		@Override
		protected void onSuccess(UserLoginOutput result) {
			// Status 0 is a rejected login: the message is shown and nothing is stored.
			if(result.getStatus()==0){
				getToastHelper().show(result.getMessage());
			}else {
				Gson gson = new Gson();
				SharedPreferences account = activity.getSharedPreferences(
						"account", Context.MODE_PRIVATE);
				SharedPreferences.Editor edt = account.edit();
				// Stored as JSON under access_token in the "account" preferences. commit writes
				// synchronously before the in-memory copy is replaced.
				edt.putString("access_token",
						gson.toJson(result.getData()));
				edt.commit();
				MyApplication.accessToken = result.getData();
				Toast.makeText(activity, "登录成功", Toast.LENGTH_LONG).show();

				// Null once the fragment is detached; the token is then still stored, but no host
				// is told.
				if (listener != null) {
					listener.onLoginSuccess(phone);
				}
			}
		}

		@Override
		protected void onFailure(Exception error) {
			super.onFailure(error);

		}


		@Override
		protected UserLoginOutput doInBackground(String... param)
				throws Exception {

			AppApi appApi=new AppApi();
			return appApi.login(phone, password, clientId, mode, deviceId);

		}
	}



}
