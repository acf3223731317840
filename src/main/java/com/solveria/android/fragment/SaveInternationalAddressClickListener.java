/*
 * Validates the international address form and submits it. Each check shows a bilingual
 * MessageDialog and stops at the first failure, in the order name, a phone of either kind,
 * company, country, city, detail, postcode. When all pass it builds an AddAddressInput marked as
 * international and runs the fragment's AddressSubmitTask, which handles the button state and the
 * result.
 */
package com.solveria.android.fragment;

import android.text.TextUtils;
import android.view.View;

import com.solveria.android.MyView.MessageDialog;
import com.solveria.android.bean.request.AddAddressInput;
import com.solveria.android.view.MyApplication;

class SaveInternationalAddressClickListener implements View.OnClickListener {
    final PostAddressInternationalFragment fragment;

    SaveInternationalAddressClickListener(PostAddressInternationalFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.nameEdit.getText().toString().equals("")) {
            MessageDialog dialog = new MessageDialog(this.fragment.getContext());
            dialog.setMessage("请填写姓名!\nPlease enter your name");
            dialog.show();
        } else if (this.fragment.phoneEdit.getText().toString().equals("") && this.fragment.fixedPhoneEdit.getText().toString().equals("")) {
            MessageDialog dialog = new MessageDialog(this.fragment.getContext());
            dialog.setMessage("手机/固话二选一\nTwo fill in a fixed/mobile phone");
            dialog.show();
        } else if (this.fragment.companyEdit.getText().toString().equals("")) {
            MessageDialog dialog = new MessageDialog(this.fragment.getContext());
            dialog.setMessage("请填写公司名称\nPlease enter the company name");
            dialog.show();
        } else if (TextUtils.isEmpty(this.fragment.countryEdit.getText())) {
            MessageDialog dialog = new MessageDialog(this.fragment.getContext());
            dialog.setMessage("请选择国家\nPlease select a coutry");
            dialog.show();
        } else if (TextUtils.isEmpty(this.fragment.cityEdit.getText())) {
            MessageDialog dialog = new MessageDialog(this.fragment.getContext());
            dialog.setMessage("请输入城市名称\nPlease enter a city name");
            dialog.show();
        } else if (TextUtils.isEmpty(this.fragment.detailEdit.getText())) {
            MessageDialog dialog = new MessageDialog(this.fragment.getContext());
            dialog.setMessage("请输入详细地址\nPlease enter the detailed address");
            dialog.show();
        } else if (TextUtils.isEmpty(this.fragment.postcodeEdit.getText())) {
            MessageDialog dialog = new MessageDialog(this.fragment.getContext());
            dialog.setMessage("请输入邮政编码\nPlease enter the postal code");
            dialog.show();
        } else {
            AddAddressInput addAddressInput = new AddAddressInput();
            // Set only when editing an existing Address, so a new address is sent without an id.
            if (this.fragment.address != null) {
                addAddressInput.setAddressID(this.fragment.address.getAddressID());
            }
            addAddressInput.setToken(MyApplication.accessToken.getToken());
            addAddressInput.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            addAddressInput.setPhone(this.fragment.phoneEdit.getText().toString());
            addAddressInput.setName(this.fragment.nameEdit.getText().toString());
            // The flag marks the request as international; the country typed or picked is sent as
            // the province, since this form has no province field.
            addAddressInput.setIsInternationalAddress(1);
            addAddressInput.setPostcode(this.fragment.postcodeEdit.getText().toString());
            addAddressInput.setCity(this.fragment.emptyIfNull(this.fragment.cityEdit.getText().toString()));
            addAddressInput.setProvince(this.fragment.emptyIfNull(this.fragment.countryEdit.getText().toString()));
            // Line breaks in the detail are removed before sending, so "Flat 2\nHigh St" arrives
            // as "Flat 2High St".
            addAddressInput.setDetail(this.fragment.detailEdit.getText().toString().replace("\n", ""));
            // The role from the "type" argument is mapped by toServerType, e.g. TYPE_RECEIVE (1)
            // is sent as 2 and TYPE_SEND (0) as 1.
            addAddressInput.setType(this.fragment.toServerType(this.fragment.addressType));
            addAddressInput.setFixedphone(this.fragment.fixedPhoneEdit.getText().toString());
            addAddressInput.setCompanyName(this.fragment.companyEdit.getText().toString());
            addAddressInput.setQyCompayId(this.fragment.companyId);
            // The task is built with the fragment's context, whereas the domestic listener passes
            // the application context.
            this.fragment.new AddressSubmitTask(this.fragment.getContext()).addAddress(addAddressInput);
        }
    }
}
