/*
 * Validates the international address form of PostAddressInternationalActivity and submits it
 * through that activity's SaveAddressTask. The checks run in a fixed order: name, mobile or
 * landline, company, country, city, detail, postcode. The first missing field shows a bilingual
 * MessageDialog and stops. Only emptiness is checked, with no length rule on the phone numbers.
 */
package com.solveria.android.activities;

import android.text.TextUtils;
import android.view.View;

import com.solveria.android.MyView.MessageDialog;
import com.solveria.android.bean.request.AddAddressInput;
import com.solveria.android.view.MyApplication;

class SubmitInternationalAddressListener implements View.OnClickListener {
	final PostAddressInternationalActivity activity;

	SubmitInternationalAddressListener(PostAddressInternationalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		if (activity.editName.getText().toString().equals("")) {
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setMessage("请填写姓名!\nPlease enter your name");
			dialog.show();
			return;
		}
		// Either phone field alone passes this check; the landline is sent as fixedphone and the
		// mobile as phone.
		if (activity.editPhone.getText().toString().equals("") && activity.editPhone2.getText().toString().equals("")) {
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setMessage("手机/固话二选一\nTwo fill in a fixed/mobile phone");
			dialog.show();
			return;
		}

		// Unlike the name-or-company rule for domestic posts, the company is always required here.
		if (activity.editCompany.getText().toString().equals("")) {
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setMessage("请填写公司名称\nPlease enter the company name");
			dialog.show();
			return;
		}
		if (TextUtils.isEmpty(activity.editCountry.getText())) {
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setMessage("请选择国家\nPlease select a coutry");
			dialog.show();
			return;
		}
		if (TextUtils.isEmpty(activity.editCity.getText())) {
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setMessage("请输入城市名称\nPlease enter a city name");
			dialog.show();
			return;
		}
		
		if (TextUtils.isEmpty(activity.editDetail.getText())) {
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setMessage("请输入详细地址\nPlease enter the detailed address");
			dialog.show();
			return;
		}
		if (TextUtils.isEmpty(activity.editCode.getText())) {
			MessageDialog dialog = new MessageDialog(activity);
			dialog.setMessage("请输入邮政编码\nPlease enter the postal code");
			dialog.show();
			return;
		}

		AddAddressInput addressInput = new AddAddressInput();
		// An id is sent only when editing, so a new address goes out without one.
		if (activity.address != null) {
			addressInput.setAddressID(activity.address.getAddressID());
		}
		addressInput.setToken(MyApplication.accessToken.getToken());
		addressInput.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
		addressInput.setPhone(activity.editPhone.getText().toString());
		addressInput.setName(activity.editName.getText().toString());
		addressInput.setIsInternationalAddress(1);// 国际地址，1则为国际地址;
		addressInput.setPostcode(activity.editCode.getText().toString());// 邮政编码;
		addressInput.setCity(activity.nullToEmpty(activity.editCity.getText().toString()));// 城市名称;
		// The country is sent in the province field, and the city in the city field.
		addressInput.setProvince(activity.nullToEmpty(activity.editCountry.getText().toString()));// 国家名称;
		addressInput.setDetail(activity.editDetail.getText().toString().replace("\n", ""));
		addressInput.setType(activity.resolveSubType(activity.type));// 地址类型;
		addressInput.setFixedphone(activity.editPhone2.getText().toString());
		addressInput.setCompanyName(activity.editCompany.getText().toString());
		addressInput.setQyCompayId(activity.companyId);// 企业邮账号id;
		// Nothing is built or sent unless every check above has passed, because each failure
		// returns before this point.
		activity.new SaveAddressTask(activity.getApplicationContext()).addAddress(addressInput);
	}
}
