/*
 * Unbinds a company from the current user in the background, then updates the list screen.
 * deleteCompany builds a DeleteCompanyInput from the parent listener's companyId and the token and
 * user ID in MyApplication.accessToken, then calls AppApi.deleteEnterprise. onDeleteResult reaches
 * the activity through parent.adapter.activity.
 */
package com.solveria.android.activities;

import android.os.AsyncTask;

import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.request.DeleteCompanyInput;
import com.solveria.android.view.MyApplication;

class DeleteCompanyTask extends AsyncTask<Void, Void, BaseOutput>{

    final DeleteCompanyClickListener parent;

    DeleteCompanyTask(DeleteCompanyClickListener parent){
        this.parent = parent;
    }

    @Override
    protected BaseOutput doInBackground(Void... params) {
        return deleteCompany(params);
    }

    @Override
    protected void onPostExecute(BaseOutput output) {
        onDeleteResult(output);
    }


    protected BaseOutput deleteCompany(Void... params) {
        AppApi api = new AppApi();
        DeleteCompanyInput input = new DeleteCompanyInput();
        input.setQyCompayId(parent.companyId);
        input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
        input.setToken(MyApplication.accessToken.getToken());
        return api.deleteEnterprise(input);
    }

    protected void onDeleteResult(BaseOutput output) {
        // Status 1 confirms and reloads the list, and status 0 shows the server message. A null
        // result or any other status shows nothing.
        if (output !=null && output.getStatus() == 1) {
            parent.adapter.activity.getToastHelper().show("已取消绑定该企业！");
            parent.adapter.activity.loadCompanies();
        } else if (output!=null && output.getStatus() == 0) {
            parent.adapter.activity.getToastHelper().show(output.getMessage());
        }
    }
}
