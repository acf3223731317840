/*
 * Shows a paged, pull-to-refresh list of detail records whose source is fixed by the TYPE extra:
 * TYPE_MB_PAY loads through AppApi.getIntegralDetail and TYPE_MONEY through getWalletUseRecord.
 * onCreate reads the type and calls loadPage, which runs the matching background task. Each task
 * asks for 20 rows of the current page, using the token and user ID from
 * MyApplication.accessToken. Both tasks share the page counter, the single adapter field and the
 * refresh view. They fill the list on page 1, append on later pages, then use the row count to
 * decide whether pulling from the end stays enabled.
 */
package com.solveria.android.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.adapter.MbDetailAdapter;
import com.solveria.android.adapter.MoneyDetailAdapter;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.PayMbDetailOuput;
import com.solveria.android.bean.PayMoneyDetaiOutput;
import com.solveria.android.bean.request.GetMbPayDetaiInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

public class PayMbDetail extends BaseActivity {

	/**
	 * Wraps listView; its mode is switched after each load to turn loading more on or off.
	 */
	private PullToRefreshListView refreshListView;
	private ListView listView;
	/**
	 * Shared by both task types; created on the first successful page-1 load as MbDetailAdapter or
	 * MoneyDetailAdapter depending on type, then reused.
	 */
	private ArrayAdapter adapter;
	public static final int TYPE_MB_PAY=1,TYPE_MONEY=2;
	private int type;
	private MbPayDetailTask mbPayDetailTask;
	private PayMoneyDetailTask moneyDetailTask;
	/**
	 * 1-based page number that both tasks send with each request; page 1 replaces the list
	 * contents and any other value appends.
	 */
	int  page=1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mb_pay_detail);
		setToolbarTitle("收支明细");
        // Without the extra, type is 0, matching neither constant, so loadPage starts no task
        // and the list stays empty.
        type= getIntent().getIntExtra("TYPE",0);
        refreshListView=(PullToRefreshListView)findViewById(R.id.list_mb_pay_detail);
		refreshListView.setOnRefreshListener(new PayMbDetailRefreshListener(this));
        listView=refreshListView.getRefreshableView();
		loadPage();
	}

    /**
     * Loads one page for TYPE_MB_PAY; onSuccess runs with the result of doInBackground and updates
     * the list.
     */
    class MbPayDetailTask extends ContextTask<String,PayMbDetailOuput>{
        MbPayDetailTask(Context context) {
            super(context);
        }
        @Override
        protected PayMbDetailOuput doInBackground(String... params) throws Exception {
            GetMbPayDetaiInput input=new GetMbPayDetaiInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            // Page size 20; onSuccess compares the row count against the same 20 to detect the
            // last page.
            input.setLimit(20);
            input.setPage(page);
            AppApi appApi=new AppApi();
            return appApi.getIntegralDetail(input);
        }
        @Override
        protected void onSuccess(PayMbDetailOuput payMbDetailOuput) {
            // The refresh spinner is stopped first, so it clears on both the error-status path and
            // the data path.
            if(refreshListView.isRefreshing()){
                refreshListView.onRefreshComplete();
            }
            // Status 0 marks a failed request: its message is toasted and the list is left as it
            // was.
            if(payMbDetailOuput.getStatus()==(0)){
                getToastHelper().show(payMbDetailOuput.getMessage());
            }else {
                if(page==1){
                    if(adapter==null){
                        adapter=new MbDetailAdapter(PayMbDetail.this,0,payMbDetailOuput.getData());
                        listView.setAdapter(adapter);
                    }else {
                        adapter.clear();
                        adapter.addAll(payMbDetailOuput.getData());
                        adapter.notifyDataSetChanged();
                    }

                }else {
                    // Relies on adapter having been set by an earlier page-1 load.
                    adapter.addAll(payMbDetailOuput.getData());
                    adapter.notifyDataSetChanged();
                }
                // A short page, say 7 rows, means nothing follows, so only pull-from-start
                // (reload) stays enabled; exactly 20 rows sets BOTH so the user can pull from the
                // end for more. A count above 20 leaves the mode unchanged.
                if(payMbDetailOuput.getData().size()<20){
                    refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                }else if(payMbDetailOuput.getData().size()==20){
                    refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }
    }

	/**
	 * Same flow as MbPayDetailTask but for TYPE_MONEY, fetching wallet use records and building a
	 * MoneyDetailAdapter.
	 */
	class PayMoneyDetailTask extends ContextTask<String,PayMoneyDetaiOutput>{
		PayMoneyDetailTask(Context context) {
			super(context);
		}
		@Override
		protected PayMoneyDetaiOutput doInBackground(String... params) throws Exception {
			GetMbPayDetaiInput input=new GetMbPayDetaiInput();
			input.setToken(MyApplication.accessToken.getToken());
			input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
			input.setLimit(20);
			input.setPage(page);
			AppApi appApi=new AppApi();
			Log.e("xm","execTask=1");

			return appApi.getWalletUseRecord(input);
		}
		@Override
		protected void onSuccess(PayMoneyDetaiOutput payMoneyDetaiOutput) {
			if(refreshListView.isRefreshing()){
				refreshListView.onRefreshComplete();
			}
			Log.e("xm", "onUpdate=1");
			if(payMoneyDetaiOutput.getStatus()==(0)){
				getToastHelper().show(payMoneyDetaiOutput.getMessage());
			}else {
				Log.e("xm","status=1");
				if(page==1){
					Log.e("xm","mPage == 1");
					if(adapter==null){
						adapter=new MoneyDetailAdapter(PayMbDetail.this,0,payMoneyDetaiOutput.getData());
						Log.e("xm","adapter22222");
						listView.setAdapter(adapter);
					}else {
						adapter.clear();
						adapter.addAll(payMoneyDetaiOutput.getData());
						adapter.notifyDataSetChanged();
					}

				}else {
					adapter.addAll(payMoneyDetaiOutput.getData());
					adapter.notifyDataSetChanged();
				}
				if(payMoneyDetaiOutput.getData().size()<20){
					refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				}else if(payMoneyDetaiOutput.getData().size()==20){
					refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				}
			}
		}
	}

	/**
	 * Starts the task for the current type with the current page; the task instance is created on
	 * first use and kept in its field for later calls.
	 */
	final void loadPage() {
		if(type==TYPE_MB_PAY){

            if(mbPayDetailTask==null){
                mbPayDetailTask=new MbPayDetailTask(this);
            }
            // The string argument is not read by doInBackground.
            mbPayDetailTask.execute(new String[]{""});
        }else if(type==TYPE_MONEY){
			if(moneyDetailTask==null){
				moneyDetailTask=new PayMoneyDetailTask(this);
			}
			Log.e("xm","adapter");
			moneyDetailTask.execute(new String[]{""});
		}
    }
}
