/*
 * Asks the server in the background to add the current user to the company given by a code. It
 * then either shows the server's message or opens PostSecondActivity for that company.
 */
package com.solveria.android.task;

import android.content.Context;
import android.content.Intent;

import com.solveria.android.ToastHelper;
import com.solveria.android.activities.PostSecondActivity;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.QYComOutput;
import com.solveria.android.bean.request.AddQYComInput;
import com.solveria.android.view.MyApplication;

/**
 * 后台加入企业任务
 */
public class AddCompanyTask extends ContextTask<String, QYComOutput> {

    String companyCode;

    public AddCompanyTask(Context context, String companyCode) {
        super(context);
        this.companyCode = companyCode;
    }

    @Override
    protected boolean shouldExecute() {
        return super.shouldExecute();
    }

    @Override
    protected QYComOutput doInBackground(String... strings) throws Exception {
        AppApi api = new AppApi();
        AddQYComInput input = new AddQYComInput();
        input.setToken(MyApplication.accessToken.getToken());
        input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
        input.setCompanyCode(companyCode);
        return api.addEnterprise(input);
    }

    @Override
    protected void onSuccess(QYComOutput output) {
        // Status 0 shows the server's message. Any other status opens the next screen with type 2
        // and the first record's qyCompanyID, so data must hold at least one entry.
        if (output.getStatus() == 0) {
            new ToastHelper(getContext()).show(output.getMessage());
        } else {
                Intent intent = new Intent(getContext(), PostSecondActivity.class );
                intent.putExtra("type", 2);
                intent.putExtra("qyCompanyId", output.getData().get(0).getQyCompanyID());
                getContext().startActivity(intent);
        }
    }
}
