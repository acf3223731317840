/*
 * Runs a phone-number registration screen in which the user requests an SMS code and then submits
 * the phone and code to the server. onCreateView wires the views to listener classes that are
 * given this fragment. onViewCreated installs a static handler and an SMS broadcast receiver that
 * stay in place until onDetach. SmsCodeTask and RegisterTask make the two AppApi calls in
 * doInBackground and restore the buttons in their result callbacks. A successful registration
 * stores the token and then notifies the hosting activity, which must implement
 * OnFragmentInteractionListener.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.solveria.android.Base.BaseFragment;
import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.UserRegisterOutput;
import com.solveria.android.bean.request.UserRegisterInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;
import com.solveria.android.view.TimeButton;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegisterFragment extends BaseFragment {


    /**
     * Bundle keys for the two strings that newInstance stores and onCreate reads back into param1
     * and param2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";


    private String param1;
    private String param2;


    /**
     * Hosting activity, cast in onAttach and set to null in onDetach; while it is null, no
     * callbacks reach the host.
     */
    OnFragmentInteractionListener mListener;
    

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment RegisterFragment.
     */
    public static RegisterFragment newInstance(String param1, String param2) {
        RegisterFragment fragment = new RegisterFragment();
        // Arguments go in a Bundle because Android keeps fragment arguments when it re-creates the
        // fragment through the empty constructor.
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

    }

    /**
     * Public no-argument constructor that the framework needs to re-create the fragment; values
     * are passed through newInstance instead.
     */
    public RegisterFragment() {

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built with the bare constructor has no arguments, so param1 and param2 stay
        // null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Package-visible views assigned in onCreateView and used later by the task callbacks; they
     * are null before onCreateView runs.
     */
    TextView phoneText;
    TextView vercodeText;
    TimeButton sendCodeButton;
    Button registerButton;
    private CheckBox agreeCheckBox;

    private TextView loginText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        View v = inflater.inflate(R.layout.fragment_reg, container, false);
        TextView textView = (TextView) v.findViewById(R.id.textCheck);
        agreeCheckBox = (CheckBox) v.findViewById(R.id.checkBox);
        phoneText = (TextView) v.findViewById(R.id.text_phone);
        sendCodeButton = (TimeButton) v.findViewById(R.id.btn_send_vercode);
        sendCodeButton.setTextBefore("发送验证码");
        sendCodeButton.setTextAfter("秒后重试");
        sendCodeButton.setLength(60000);
        // restoreState receives the saved bundle, which Android passes as null when the fragment
        // is first created.
        sendCodeButton.restoreState(savedInstanceState);
        loginText = (TextView) v.findViewById(R.id.text_login);
        sendCodeButton.setOnClickListener(new SendSmsClickListener(this));
        vercodeText = (TextView) v.findViewById(R.id.text_vercode);
        registerButton = (Button) v.findViewById(R.id.login_btn);
        registerButton.setOnClickListener(new RegisterClickListener(this));
        loginText.setOnClickListener(new BackToLoginClickListener(this));

        SpannableString spannableString = new SpannableString("同意并接受《小马驿站服务条款》");
        // Offsets 5 to 15 select the bracketed title: the first five characters are the agreement
        // words, and the 《…》 part runs from index 5 to 14 in this 15-character string, so only
        // that title is made clickable through TermsSpan.
        spannableString.setSpan(new TermsSpan(this), 5, 15, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);
        // Clickable spans only receive taps when the TextView has a LinkMovementMethod; without it
        // the title would just display.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        agreeCheckBox.setOnCheckedChangeListener(new AgreementCheckListener(this));
        return v;
    }

    /**
     * Static, so it is shared by every instance of this fragment and replaced by a
     * RegisterSmsCodeHandler bound to the newest instance each time onViewCreated runs.
     */
    static Handler smsHandler;

    private IntentFilter smsFilter;
    private BroadcastReceiver smsReceiver;

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        smsHandler = new RegisterSmsCodeHandler(this);
        smsFilter = new IntentFilter();

        // Add Intent-filter:  SMS_RECEIVED_ACTION
        smsFilter.addAction("android.provider.Telephony.SMS_RECEIVED");

        // Set BroadcastReceiver priority to the maximum.
        // Default priority is 0 for normal BroadcastReceiver.
        smsFilter.setPriority(Integer.MAX_VALUE);

        smsReceiver = new RegisterSmsReceiver(this);
        // The receiver is registered through the fragment's activity field when that is set, else
        // through getActivity(); onDetach unregisters it the same way, so the two calls must stay
        // paired.
        if (activity != null) {
            activity.registerReceiver(smsReceiver, smsFilter);
        } else {
            this.getActivity().registerReceiver(smsReceiver, smsFilter);
        }
    }

    String clientId;


    //从短信中获取6位验证码
    String extractVerifyCode(String str) {
        String verifyCode = null;
        // The lookarounds require the six letters or digits to stand alone: in "code:AB12cd." the
        // match is AB12cd, while a run of seven such as 1234567 gives no match at any offset. Only
        // the first qualifying run is returned, and null is returned when none exists; group(0)
        // equals the single capture group here.
        Pattern pattern = Pattern
                .compile("(?<![a-zA-Z0-9])([a-zA-Z0-9]{6})(?![a-zA-Z0-9])");
        Matcher matcher = pattern.matcher(str);
        if (matcher.find()) {
            verifyCode = matcher.group(0);
        } else {
            verifyCode = null;
        }
        return verifyCode;
    }

    /**
     * Registration request that reads the phone, SMS code and device id from the input set through
     * setRegisterInput, which must be called before execute or doInBackground finds a null input.
     */
    class RegisterTask extends ContextTask<String, UserRegisterOutput> {

        private UserRegisterInput registerInput;

        public UserRegisterInput getRegisterInput() {
            return registerInput;
        }

        public void setRegisterInput(UserRegisterInput registerInput) {
            this.registerInput = registerInput;
        }

        public RegisterTask(Context context) {
            super(context);
        }

        @Override
        protected UserRegisterOutput doInBackground(String... params) throws Exception {
            AppApi appApi = new AppApi();

            // The device id must be non-null; an empty id is replaced by "-1" before it is sent.
            if (this.registerInput.getDeviceID().equals("")) {
                this.registerInput.setDeviceID("-1");
            }
            UserRegisterOutput userRegisterOutput = appApi.register(this.registerInput.getPhone(), this.registerInput.getSmsVercode(), this.registerInput.getDeviceID());
            Log.i("deviceid", registerInput.getDeviceID());
            return userRegisterOutput;
        }

        /**
         * Disables both buttons and shows the in-progress label before returning the base class's
         * decision on whether to run.
         */
        @Override
        protected boolean shouldExecute() {
            registerButton.setEnabled(false);
            registerButton.setText("正在注册...");
            sendCodeButton.setEnabled(false);
            return super.shouldExecute();
        }

        @Override
        protected void onFailure(Exception exception) {
            super.onFailure(exception);
        }

        /**
         * Re-enables both buttons and resets the register label without checking e, so the screen
         * is usable again after success or error.
         */
        @Override
        protected void onPostExecute(UserRegisterOutput s, Exception e) {
            registerButton.setEnabled(true);
            registerButton.setText("注册");
            sendCodeButton.setEnabled(true);
            super.onPostExecute(s, e);
        }


        @Override
        protected void onSuccess(UserRegisterOutput data) {


            // Status 1 means registered. The token is written as JSON under "access_token" in the
            // "account" preferences and into MyApplication.accessToken before the listener, if the
            // screen is still there, is notified. commit writes synchronously.
            if (data.getStatus() == 1) {
                Toast.makeText(activity,"注册成功",Toast.LENGTH_LONG).show();
                SharedPreferences sharedPreferences = activity.getSharedPreferences("account", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sharedPreferences.edit();
                edit.putString("access_token", new Gson().toJson(data.getData()));
                edit.commit();
                MyApplication.accessToken = data.getData();
                if (mListener != null) {
                    mListener.onRegisterSuccess();
                }
            } else {
                // Any status other than 1 shows the server's message and leaves the stored token
                // and MyApplication untouched.
                getToastHelper().show(data.getMessage());
                Log.i("deviceid", data.getMessage());
                Log.i("deviceid", String.valueOf(data.getStatus()));
            }
        }

    }

    /**
     * Sends an SMS code request for phone together with smsCode, both of which must be set before
     * execute; a status other than 1 or a failed call resets the countdown button.
     */
    class SmsCodeTask extends ContextTask<String, BaseOutput> {

        private String phone;
        private String smsCode;

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getSmsCode() {
            return smsCode;
        }

        public void setSmsCode(String smsCode) {
            this.smsCode = smsCode;
        }

        public SmsCodeTask(Context context) {
            super(context);
        }

        @Override
        protected BaseOutput doInBackground(String... params) throws Exception {

            AppApi appApi = new AppApi();
            return appApi.sendSmsCode(this.phone, this.smsCode);
        }


        @Override
        protected void onSuccess(BaseOutput res) {
            Log.e("sms", "res.getStatus()");
            // Status 1 means the server accepted the request and the code was sent.
            if (res.getStatus() == 1) {
                Toast.makeText(activity, "短信验证码已发送", Toast.LENGTH_LONG).show();
            } else {
                android.widget.Toast.makeText(activity, res.getMessage(), android.widget.Toast.LENGTH_LONG).show();
                sendCodeButton.reset();
            }
        }

        @Override
        protected void onFailure(Exception exception) {
            super.onFailure(exception);
            sendCodeButton.reset();

        }

    }

    /**
     * Forwards a URI to the host activity; after onDetach has cleared the listener, the URI is
     * dropped.
     */
    public void deliverUri(Uri uri) {
        if (mListener != null) {
            mListener.onUriSelected(uri);
        }
    }

    /**
     * The host must implement OnFragmentInteractionListener; otherwise attachment fails with a
     * ClassCastException that names the activity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Undoes the work of onViewCreated and stops the countdown; once mListener is null, later task
     * results no longer reach the host.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        sendCodeButton.clearTimer();
        mListener = null;
        sendCodeButton.clearTimer();
        if (activity != null) {
            activity.unregisterReceiver(smsReceiver);
        } else {
            this.getActivity().unregisterReceiver(smsReceiver);
        }
    }

    /**
     * Callbacks the host activity implements: onRegisterSuccess follows a status-1 registration
     * and onUriSelected comes from deliverUri, while onCancel is not invoked in this class.
     */
    public interface OnFragmentInteractionListener {
        public void onUriSelected(Uri uri);

        public void onCancel();

        public void onRegisterSuccess();
    }
}
