/*
 * Fetches the user's company list in the background and puts it on the activity's listView.
 * loadCompanies sends the user ID and token from MyApplication.accessToken through
 * AppApi.getEnterpriseList. showCompanies then runs on the UI thread and chooses between a new
 * adapter and a toast.
 */
package com.solveria.android.activities;

import android.os.AsyncTask;

import com.solveria.android.api.AppApi;
import com.solveria.android.bean.QYComOutput;
import com.solveria.android.bean.request.QYCom;
import com.solveria.android.view.MyApplication;

import java.io.IOException;

class LoadCompaniesTask extends AsyncTask<Void,Void,QYComOutput> {

    final SwitchComActivity activity;

    LoadCompaniesTask(SwitchComActivity activity){
        this.activity = activity;
    }

    @Override
    protected QYComOutput doInBackground(Void... params) {
        return loadCompanies(params);
    }

    @Override
    protected void onPostExecute(QYComOutput output) {
        showCompanies(output);
    }

    protected QYComOutput loadCompanies(Void... params) {
        AppApi api = new AppApi();
        QYCom request = new QYCom();
        request.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
        request.setToken(MyApplication.accessToken.getToken());
        QYComOutput output = null;
        try {
            // On IOException, output stays null, so showCompanies leaves the current adapter in
            // place and shows the network error.
            output = api.getEnterpriseList(request);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output;
    }

    // Display the list.
    protected void showCompanies(QYComOutput output) {
        if (output != null) {
            if (output.getStatus() == 1) {
                // Each success builds a new ComAdapter around the whole response and replaces the
                // previous adapter, so old and new rows are never merged.
                activity.listView.setAdapter(activity.new ComAdapter(activity,0,output));
            } else {
                // Any status other than 1, including 0, shows the server's message and leaves the
                // current list unchanged.
                activity.getToastHelper().show(output.getMessage());
            }
        } else {
            activity.getToastHelper().show("网络异常（-1），请重试");
        }
    }
}
