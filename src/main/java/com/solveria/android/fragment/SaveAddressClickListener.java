/*
 * Validates and submits the domestic address form held by PostAddressFragment. Checks run in order
 * and the first failure shows a toast and stops; when all pass, an AddAddressInput is filled from
 * the form and sent through the form's SaveAddressTask. TYPE_MAP_DELIVERY forms need a name and a
 * chosen address instead of name-or-company plus validateInputs, and send the chosen address line
 * as the detail.
 */
package com.solveria.android.fragment;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solveria.android.bean.request.AddAddressInput;
import com.solveria.android.view.MyApplication;

class SaveAddressClickListener implements View.OnClickListener {
    final PostAddressFragment form;

    SaveAddressClickListener(PostAddressFragment form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // Map-delivery forms need both a name and a non-empty countryEdit; every other type needs
        // at least one of name and company.
        if (this.form.postType == PostAddressFragment.TYPE_MAP_DELIVERY) {
            if (this.form.nameEdit.getText().toString().equals("")) {
                Toast.makeText(this.form.getContext(), "请填写姓名!", Toast.LENGTH_SHORT).show();
                return;
            } else if (TextUtils.isEmpty(this.form.countryEdit.getText())) {
                Toast.makeText(this.form.getContext(), "请选择地址！!", Toast.LENGTH_SHORT).show();
                return;
            }
        } else if (this.form.nameEdit.getText().toString().equals("") && this.form.companyEdit.getText().toString().equals("")) {
            Toast.makeText(this.form.getContext(), "姓名和公司名称请至少填写一项", Toast.LENGTH_SHORT).show();
            return;
        }
        if (this.form.phoneEdit.getText().toString().equals("") && this.form.fixedPhoneEdit.getText().toString().equals("")) {
            Toast.makeText(this.form.getContext(), "手机和固定电话请至少填写一项", Toast.LENGTH_SHORT).show();
        } else if ((this.form.phoneEdit.length() < 11 && this.form.fixedPhoneEdit.getText().toString().equals("")) || (this.form.phoneEdit.length() < 11 && this.form.phoneEdit.length() > 0)) {
            this.form.getToastHelper().show("请输入正确的手机号");
        } else if (this.form.fixedPhoneEdit.length() < 5 && this.form.phoneEdit.getText().toString().equals("")) {
            this.form.getToastHelper().show("请输入正确的固定电话");
        } else if (this.form.postType == PostAddressFragment.TYPE_MAP_DELIVERY || (this.form.validateInputs(this.form.countryEdit, this.form.detailEdit) && this.form.validateInputs(this.form.countryEdit))) {
            AddAddressInput addAddressInput = new AddAddressInput();
            if (this.form.address != null) {
                addAddressInput.setAddressID(this.form.address.getAddressID());
            }
            addAddressInput.setToken(MyApplication.accessToken.getToken());
            addAddressInput.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            addAddressInput.setPhone(this.form.phoneEdit.getText().toString());
            addAddressInput.setName(this.form.nameEdit.getText().toString());
            addAddressInput.setLat(this.form.lat);
            addAddressInput.setLng(this.form.lng);
            if (this.form.postType != PostAddressFragment.TYPE_MAP_DELIVERY) {
                // Non-map forms take city, province and area from selectedAddress, which must be
                // non-null here, and strip line breaks from the typed detail.
                addAddressInput.setCity(this.form.nonNullOrEmpty(this.form.selectedAddress.getCity()));
                addAddressInput.setProvince(this.form.nonNullOrEmpty(this.form.selectedAddress.getProvince()));
                addAddressInput.setArea(this.form.nonNullOrEmpty(this.form.selectedAddress.getArea()));
                addAddressInput.setDetail(this.form.detailEdit.getText().toString().replace("\n", ""));
            } else {
                // Map-delivery forms send the chosen address line as the detail and the typed text
                // as the increased detail.
                addAddressInput.setDetail(this.form.countryEdit.getText().toString());
                addAddressInput.setIncreasedDetail(this.form.detailEdit.getText().toString().replace("\n", ""));
            }
            addAddressInput.setType(this.form.postTypeCode(this.form.type));
            addAddressInput.setFixedphone(this.form.fixedPhoneEdit.getText().toString());
            addAddressInput.setCompanyName(this.form.companyEdit.getText().toString());
            addAddressInput.setQyCompayId(this.form.companyId);
            addAddressInput.setIsSendFlash(this.form.typeFlag(this.form.postType));
            this.form.new SaveAddressTask(this.form.getContext().getApplicationContext()).addAddress(addAddressInput);
        }
    }
}
