/*
 * Validates the register form and starts registration. The phone must be non-empty and at least 11
 * characters long, and the code at least 6. The phone is checked first, and a failure shows a
 * toast asking for a valid phone number or a 6-digit code.
 */
package com.solveria.android.fragment;

import android.util.Log;
import android.view.View;

import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.bean.request.UserRegisterInput;

class RegisterClickListener implements View.OnClickListener {
    final RegisterFragment fragment;

    RegisterClickListener(RegisterFragment registerFragment) {
        this.fragment = registerFragment;
    }

    @Override
    public void onClick(View view) {
        if (!"".equals(this.fragment.phoneText.getText().toString()) && this.fragment.phoneText.getText().length() >= 11) {
            if (!"".equals(this.fragment.vercodeText.getText().toString()) && this.fragment.vercodeText.getText().length() >= 6) {
                // The device client id is read at click time; a null or empty id is sent as "-1",
                // so the request always carries a device ID.
                this.fragment.clientId = CommonUtils.getClientId(this.fragment.getActivity());
                UserRegisterInput userregisterinput = new UserRegisterInput();
                userregisterinput.setPhone(this.fragment.phoneText.getText().toString());
                userregisterinput.setSmsVercode(this.fragment.vercodeText.getText().toString());
                if ("".equals(fragment.clientId) || fragment.clientId == null) {
                    fragment.clientId = "-1";
                }
                userregisterinput.setDeviceID(fragment.clientId);
                Log.e("Reg clientID:", this.fragment.clientId);
                RegisterFragment.RegisterTask registertask = this.fragment.new RegisterTask(this.fragment.getActivity());
                registertask.setRegisterInput(userregisterinput);
                // A new RegisterTask is built on every click, since an AsyncTask instance can run
                // only once; a single empty string is passed to execute.
                registertask.execute(new String[]{""});
                return;
            }
            this.fragment.getToastHelper().show("请输入6位验证码");
            return;
        }
        this.fragment.getToastHelper().show("请输入合法的手机号");
    }
}
