package com.solveria.android.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.solveria.android.MyView.MessageDialog;
import com.solveria.android.Utils.DebugUtils;
import com.solveria.android.bean.StructBean.AddPackageDetails;
import com.solveria.android.bean.StructBean.PackageDetail;

import java.util.ArrayList;

/**
 * Adds one package line item to owner.packageDetails from the add-package dialog. Fields are
 * checked in order name, weight, value, origin, and only the first empty one gets a message; the
 * dialog stays open until all four are filled and the value is a number.
 */
class PackageDetailSaveListener implements View.OnClickListener {

    final PostSecondInternationalFragment owner;
    final EditText nameField;
    final EditText weightField;
    final EditText valueField;
    final EditText originField;
    final Dialog dialog;

    PackageDetailSaveListener(PostSecondInternationalFragment owner, EditText nameField, EditText weightField, EditText valueField, EditText originField, Dialog dialog) {
        this.owner = owner;
        this.nameField = nameField;
        this.weightField = weightField;
        this.valueField = valueField;
        this.originField = originField;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View view) {
        DebugUtils.report("");
        if (!TextUtils.isEmpty(nameField.getText().toString())) {
            if (!TextUtils.isEmpty(weightField.getText().toString())) {
                if (!TextUtils.isEmpty(valueField.getText().toString())) {
                    if (!TextUtils.isEmpty(originField.getText().toString())) {
                        // The container and its list are created on the first save only, so the
                        // add below always has a list to append to.
                        if (owner.packageDetails == null) {
                            owner.packageDetails = new AddPackageDetails();

                            owner.packageDetails.setDetails(new ArrayList<PackageDetail>());
                        }

                        PackageDetail packageDetail = new PackageDetail();
                        packageDetail.setThingName(nameField.getText().toString());
                        // The item count comes from owner.thingCount, not from any field in
                        // this dialog.
                        packageDetail.setThingNum(owner.thingCount);
                        packageDetail.setThingOrigin(originField.getText().toString());

                        // Only emptiness is checked above: a value that is not a number, such as
                        // ".", is asked for again as an empty one is. Weight is kept as raw text.
                        try {
                            packageDetail.setThingSingleValue(Float.parseFloat(valueField.getText().toString()));
                        } catch (NumberFormatException e) {
                            MessageDialog messageDialog = new MessageDialog(owner.getActivity());
                            messageDialog.setMessage("请输入单品价值\nPlease enter the value of single product");
                            messageDialog.show();
                            return;
                        }
                        packageDetail.setThingWeight(weightField.getText().toString());

                        // The item is added before the dismiss and refresh, so the refreshed view
                        // includes it.
                        owner.packageDetails.getDetails().add(packageDetail);

                        dialog.dismiss();

                        owner. refreshPackageDetails();
                    } else {
                        MessageDialog messageDialog = new MessageDialog(owner.getActivity());
                        messageDialog.setMessage("请输入原产地\nPlease enter the country of origin");
                        messageDialog.show();
                    }
                } else {
                    MessageDialog messageDialog = new MessageDialog(owner.getActivity());
                    messageDialog.setMessage("请输入单品价值\nPlease enter the value of single product");
                    messageDialog.show();
                }

            } else {
                MessageDialog messageDialog = new MessageDialog(owner.getActivity());
                messageDialog.setMessage("请输入重量\nPlease enter weight");
                messageDialog.show();
            }
        } else {
            MessageDialog messageDialog = new MessageDialog(owner.getActivity());
            messageDialog.setMessage("请输入内件名\nPlease enter a name");
            messageDialog.show();
        }
    }
}
