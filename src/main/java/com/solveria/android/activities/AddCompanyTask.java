/*
 * Binds a company code to the signed-in user on a background thread, then handles the server's
 * answer on the UI thread. The click listener builds the task with the typed code. doInBackground
 * calls addCompany, which reads the user ID and token from MyApplication.accessToken and sends
 * them through AppApi.addEnterprise. onPostExecute passes the result to onAddResult, which reaches
 * the activity through parent.activity.
 */
package com.solveria.android.activities;

import android.os.AsyncTask;

import com.solveria.android.api.AppApi;
import com.solveria.android.bean.QYComOutput;
import com.solveria.android.bean.request.AddQYComInput;
import com.solveria.android.view.MyApplication;

import java.io.IOException;

class AddCompanyTask extends AsyncTask<Void,Void,QYComOutput> {

    /**
     * Owning listener; its activity field receives the list reload and the toasts.
     */
    final BindCompanyClickListener parent;
    final String companyCode;

    AddCompanyTask(BindCompanyClickListener parent,String companyCode){
        this.parent = parent;
        this.companyCode = companyCode;
    }

    @Override
    protected QYComOutput doInBackground(Void... params) {
        return addCompany(params);
    }

    @Override
    protected void onPostExecute(QYComOutput output) {
        onAddResult(output);
    }


    protected QYComOutput addCompany(Void... params) {
        AppApi api = new AppApi();
        AddQYComInput input = new AddQYComInput();
        // Assumes MyApplication.accessToken and its user info are non-null; a null here throws on
        // the background thread.
        input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
        input.setToken(MyApplication.accessToken.getToken());
        input.setCompanyCode(companyCode);
        QYComOutput output = null;
        // An IOException is logged. It leaves output null, so onAddResult shows the network error.
        try {
            output = api.addEnterprise(input);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output;
    }

    protected void onAddResult(QYComOutput output) {
        // Status 1 reloads the list, status 0 shows the server message and null (a network error)
        // says so. Any other status stays silent.
        if (output != null && output.getStatus() == 1) {
            // After a successful bind, the whole list is fetched again rather than the new company
            // being added locally.
            parent.activity.loadCompanies();
        } else if (output!=null && output.getStatus() == 0) {
            parent.activity.getToastHelper().show(output.getMessage());
        } else if (output == null) {
            parent.activity.getToastHelper().show("网络异常（-1），请重试");
        }
    }
}
