/*
 * Sets the chosen company as the user's default in the background and, on success, closes the
 * switch screen with the choice. switchCompany reuses DeleteCompanyInput to carry the token, user
 * ID and company ID to AppApi.setDefaultCompany. onSwitchResult reaches the activity through
 * adapter.activity.
 */
package com.solveria.android.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.request.DeleteCompanyInput;
import com.solveria.android.view.MyApplication;

class SwitchCompanyTask extends AsyncTask<Void, Void, BaseOutput> {

    final SwitchComActivity.ComAdapter adapter;
    final int companyId;
    /**
     * Name returned to the caller; the server request uses only companyId.
     */
    final String companyName;

    SwitchCompanyTask(SwitchComActivity.ComAdapter adapter,int companyId,String companyName){
        this.adapter = adapter;
        this.companyId = companyId;
        this.companyName = companyName;
    }

    @Override
    protected BaseOutput doInBackground(Void... params) {
        return switchCompany(params);
    }

    @Override
    protected void onPostExecute(BaseOutput output) {
       onSwitchResult(output);
    }


    protected BaseOutput switchCompany(Void... params) {
        AppApi api = new AppApi();
        DeleteCompanyInput input = new DeleteCompanyInput();
        input.setToken(MyApplication.accessToken.getToken());
        input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
        input.setQyCompayId(companyId);
        return api.setDefaultCompany(input);
    }

    protected void onSwitchResult(BaseOutput output){
        if (output !=null && output.getStatus() == 1) {
            adapter.activity.getToastHelper().show("切换企业号成功！");
            // The caller gets RESULT_OK with "qyComName" as a String extra and "comID" as an int
            // extra, so comID must be read with getIntExtra.
            adapter.activity.setResult(Activity.RESULT_OK, new Intent().putExtra("qyComName", companyName).
                    putExtra("comID",companyId));
            adapter.activity.finish();
        } else if (output!=null && output.getStatus() == 0) {
            adapter.activity.getToastHelper().show(output.getMessage());
        }
    }
}
