/*
 * Validates the domestic address form of PostAddressActivity and submits it through the activity's
 * SaveAddressTask. It reads the form fields directly and changes what it requires based on
 * postType: type 3 needs a name and a picked location, while other types need a name or a company.
 * Each failed check shows a toast and stops.
 */
package com.solveria.android.activities;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.solveria.android.bean.request.AddAddressInput;
import com.solveria.android.view.MyApplication;

class SubmitDomesticAddressListener implements View.OnClickListener {

	final PostAddressActivity activity;

	SubmitDomesticAddressListener(PostAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.postType == 3) {
			if (activity.nameEdit.getText().toString().equals("")) {
				Toast.makeText(activity, "请填写姓名!", Toast.LENGTH_SHORT).show();
				return;
			} else if (TextUtils.isEmpty(activity.countryEdit.getText())) {
				Toast.makeText(activity, "请选择地址！!", Toast.LENGTH_SHORT).show();
				return;
			}
		} else {
			// For non-type-3 posts either the name or the company satisfies this check, so a
			// company alone is accepted.
			if (activity.nameEdit.getText().toString().equals("") && activity.companyEdit.getText().toString().equals("")) {
				Toast.makeText(activity, "姓名和公司名称请至少填写一项", Toast.LENGTH_SHORT).show();
				return;
			}
		}
		// The phone checks are one else-if chain, so only the first failing message is shown and
		// no request is built after any of them.
		if (activity.phoneEdit.getText().toString().equals("") && activity.phoneEdit2.getText().toString().equals("")){ 
			Toast.makeText(activity, "手机和固定电话请至少填写一项", Toast.LENGTH_SHORT).show();
		}
		else if(activity.phoneEdit.length()<11 && activity.phoneEdit2.getText().toString().equals("") || activity.phoneEdit.length()<11 && activity.phoneEdit.length()>0){
			activity.getToastHelper().show("请输入正确的手机号");
		}else if(activity.phoneEdit2.length()<5 && activity.phoneEdit.getText().toString().equals("")){
			activity.getToastHelper().show("请输入正确的固定电话");
		}else if (activity.postType == 3
				|| (activity.validateInputs(activity.countryEdit, activity.detailEdit) && activity.validateInputs(new View[]{activity.countryEdit})))
		{
			AddAddressInput addressInput = new AddAddressInput();
			// The address id is set only when editing an existing address; without it the request
			// carries no id.
			if (activity.address != null) {
				addressInput.setAddressID(activity.address.getAddressID());
			}
			addressInput.setToken(MyApplication.accessToken.getToken());
			addressInput.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
			addressInput.setPhone(activity.phoneEdit.getText().toString());
			addressInput.setName(activity.nameEdit.getText().toString());
			addressInput.setLat(activity.lat);
			addressInput.setLng(activity.lng);
			if (activity.postType != 3) {
				addressInput.setCity(activity.emptyToBlank(activity.editingAddress.getCity()));
				addressInput.setProvince(activity.emptyToBlank(activity.editingAddress.getProvince()));
				addressInput.setArea(activity.emptyToBlank(activity.editingAddress.getArea()));
				addressInput.setDetail(activity.detailEdit.getText().toString().replace("\n", ""));
			} else {
				addressInput.setDetail(activity.countryEdit.getText().toString());
				addressInput.setIncreasedDetail(activity.detailEdit.getText().toString().replace("\n", ""));
			}

			addressInput.setType(activity.mapAddressType(activity.type));
			addressInput.setFixedphone(activity.phoneEdit2.getText().toString());
			addressInput.setCompanyName(activity.companyEdit.getText().toString());
			addressInput.setQyCompayId(activity.companyId);
			addressInput.setIsSendFlash(activity.mapDetailType(activity.postType));
			// The task gets the application context, while the inner-class instance is still bound
			// to the activity.
			activity.new SaveAddressTask(activity.getApplicationContext()).addAddress(addressInput);
		}
	}
}
