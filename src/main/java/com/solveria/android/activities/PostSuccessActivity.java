/*
 * Shows the order-placed screen with a share menu, an optional print button and a pull-to-load
 * grid of recommendations. The order id, use type and printer id come from the launching Intent,
 * and the print button is shown only when the use type is "CLICK". PrintTask sends this one order
 * to the given printer with the logged-in user's token. It dismisses loadingDialog when a reply
 * arrives, so showLoadingDialog must run before a print request completes.
 */
package com.solveria.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solveria.android.R;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.MyView.LoadingDialog;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.request.PrintOrdersInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.task.RecommendTask;
import com.solveria.android.view.MyApplication;

public class PostSuccessActivity extends BaseActivity {
	private int orderId;
	private String useType;
	private int printerId;
    private Button printButton;
	GridView gridView;
	private PullToRefreshGridView pullRefreshGrid;
	RecommendTask recommendLoader;
	private Dialog loadingDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderId = getIntent().getIntExtra("orderID",0);
		useType = getIntent().getStringExtra("useType");
		printerId = getIntent().getIntExtra("printerID", 0);
		setContentView(R.layout.activity_post_success);
		setToolbarTitle("下单成功");
		setMenuText("分享");
		printButton = (Button) findViewById(R.id.bt_post_success_print);
		setMenuClickListener(new PostSuccessShareListener(this));
		// Checking isEmpty first keeps a missing (null) extra away from equals; any value other
		// than "CLICK" leaves the button as the layout sets it.
		if (!TextUtils.isEmpty(useType) && useType.equals("CLICK")) {
            printButton.setVisibility(View.VISIBLE);
            printButton.setOnClickListener(new PostSuccessPrintListener(this));
        }

		pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.gv_recommend);
		// Only pulling at the bottom of the grid triggers the refresh listener, and loadNextPage
		// below fetches the first page immediately.
		pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		pullRefreshGrid.setOnRefreshListener(new PostSuccessRefreshListener(this));
		gridView = pullRefreshGrid.getRefreshableView();
		gridView.setOnItemClickListener(new RecommendItemClickListener(this));
		recommendLoader = new RecommendTask(pullRefreshGrid, gridView, this);
		recommendLoader.loadNextPage();
	}

	/**
	 * Public with a View argument, the signature Android needs for a handler named in a layout's
	 * onClick attribute.
	 */
	public void onBtnPostClick(View view) {
		finish();
	}

	/**
	 * Creates a new dialog on each call and keeps only the latest one in loadingDialog; a touch
	 * outside it cancels it.
	 */
	final void showLoadingDialog() {
		loadingDialog = new LoadingDialog(this, R.style.dialog);
		loadingDialog.setCanceledOnTouchOutside(true);
		loadingDialog.show();
	}

	/**
	 * Opens the detail screen for the same order and closes this one, so going back skips the
	 * success screen.
	 */
	public void onBtnOrderDetailClick(View view) {
		Intent intent = new Intent(this, OrderDetailActivity.class);
		intent.putExtra("orderID", orderId);
		startActivity(intent);
		finish();
	}

	/**
	 * The title link, text, page link and site link all point to the same download page, and the
	 * image is the app logo.
	 */
	final void showShareDialog() {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle(getApplicationContext().getString(R.string.share));
		oks.setTitleUrl("http://download.example/Weixin/Down/share");
		oks.setText("寄快递，一键下单，就是这么快，不服你来用！" + "http://download.example/Weixin/Down/share");
		oks.setImageUrl("http://assets.example/ceshi/apk/logo_about.png");
		oks.setUrl("http://download.example/Weixin/Down/share");
		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://download.example/Weixin/Down/share");
		oks.show(this);
	}

	class PrintTask extends ContextTask<String, BaseOutput> {
		PrintTask(Context context) {
			super(context);
		}

		@Override
		protected BaseOutput doInBackground(String... paramsAry) throws Exception {
			PrintOrdersInput orderInput = new PrintOrdersInput();
			// Token and user id come from MyApplication.accessToken, which must already hold a
			// logged-in user.
			orderInput.setToken(MyApplication.accessToken.getToken());
			orderInput.setUserID(MyApplication.accessToken.getUserInfo()
					.getUserID());
			orderInput.setPrinterID(printerId);
			// The single order id is sent as its decimal string, so order 1234 becomes "1234".
			orderInput.setOrderIDs(String.valueOf(orderId));
			AppApi api = new AppApi();
			return api.printOrders(orderInput);
		}

		@Override
		protected void onSuccess(BaseOutput result) {
			// Every reply dismisses the dialog; status 0 also shows the message.
			loadingDialog.dismiss();
			switch (result.getStatus()) {
				case 0: {
					getToastHelper().show(result.getMessage());
					break;
				}
			}
		}
	}
}
