/*
 * Fetches the company list in the background and fills the list view from it, so the first tap can
 * only happen after loading succeeds. onCreate sets the click listener, then starts
 * CompanyLoadTask; its background step sends the current access token, and onSuccess builds an
 * ExpressCompanyAdapter over the returned data. A tap reads the item back from that adapter, sets
 * RESULT_OK with it and closes the screen.
 */
package com.solveria.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.adapter.ExpressCompanyAdapter;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.GetExpressCompanyOutput;
import com.solveria.android.bean.request.GetExpressCompanyInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

/**
 * Lists the express companies; the tapped one goes back as "com".
 */
public class SelectComActivity extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_com);
        setToolbarTitle("选择快递公司");
        listView = (ListView) findViewById(R.id.list_com);
        listView.setOnItemClickListener(this);
        // Until onSuccess sets an adapter, the list is empty and onItemClick cannot fire.
        new CompanyLoadTask(this).execute("");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("com", ((ExpressCompanyAdapter) parent.getAdapter()).getItem(position));
        setResult(RESULT_OK, data);
        finish();
    }

    class CompanyLoadTask extends ContextTask<String, GetExpressCompanyOutput> {
        CompanyLoadTask(Context context) {
            super(context);
        }

        @Override
        protected GetExpressCompanyOutput doInBackground(String... params) throws Exception {
            GetExpressCompanyInput input = new GetExpressCompanyInput();
            // MyApplication.accessToken must already be set when this runs, since its token is
            // read without a check.
            input.setToken(MyApplication.accessToken.getToken());
            return new AppApi().getExpressCompanies(input);
        }

        @Override
        protected void onSuccess(GetExpressCompanyOutput result) {
            // Status 0 counts as failure and only the server message is shown; any other status
            // replaces the list's adapter with the new data.
            if (result.getStatus() == 0) {
                getToastHelper().show(result.getMessage());
            } else {
                listView.setAdapter(new ExpressCompanyAdapter(SelectComActivity.this, 0, result.getData()));
            }
        }
    }
}
