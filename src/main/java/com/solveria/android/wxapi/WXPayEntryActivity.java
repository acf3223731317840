/*
 * Shows the result of a WeChat payment and the navigation that follows. On creation it reads the
 * pay origin and order id saved under the info preferences, labels the two buttons, and lets the
 * WeChat API dispatch the launching intent to onResp. It also starts a paged recommendation grid.
 * onResp updates the title, text and icon, or for web payments returns to a WebViewActivity.
 * paySucceeded then decides whether back, destroy and the secondary button close PayActivity and
 * raise the order screens' static refresh flags.
 */
package com.solveria.android.wxapi;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.solveria.android.R;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.activities.PayActivity;
import com.solveria.android.activities.WebViewActivity;
import com.solveria.android.task.RecommendTask;
import com.solveria.android.fragment.OrderDetailFragment;
import com.solveria.android.fragment.OrderListFragment;

public class WXPayEntryActivity extends BaseActivity implements
        IWXAPIEventHandler {

    /**
     * Passed as paytype to WebViewActivity after web payments, whatever their outcome.
     */
    public static final int PAYTYPE_WEB = 8;
    /**
     * Shared with the grid listeners, which call it for paging and item taps.
     */
    RecommendTask recommendController;
    private IWXAPI wxApi;
    private TextView statusText;
    private ImageView statusImage;
    private SharedPreferences preferences;
    private String payInfo;
    /**
     * orderId, fromType and paySucceeded are package-private so the click listeners can route on
     * them; orderId is 0 and fromType empty when nothing was saved.
     */
    int orderId;
    String fromType;
    /**
     * Stays false until onResp sees a successful non-web payment.
     */
    boolean paySucceeded;
    private Button primaryButton;
    private Button secondaryButton;
    private PullToRefreshGridView refreshLayout;
    private GridView gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_suc);

        setToolbarTitle("支付结果");

        statusText = (TextView) findViewById(R.id.count_success);
        statusImage = (ImageView) findViewById(R.id.iv_status);
        preferences = getSharedPreferences("info", MODE_PRIVATE);
        // An empty fromType matches no origin, so it gets the generic success and failure texts
        // and the layout's button labels.
        fromType = preferences.getString("from", "");
        orderId = preferences.getInt("orderID", 0);

        //支付完成后的“查看我的订单等”
        primaryButton = (Button) findViewById(R.id.button7);
        secondaryButton = (Button) findViewById(R.id.button8);

        // Only WALLET and MULTILIST change the default button labels from the layout.
        if (fromType.equals("WALLET")) {
            primaryButton.setText("查看我的钱包");
            secondaryButton.setText("继续充值");
        } else if (fromType.equals("MULTILIST")) {
            primaryButton.setText("查看我的订单");
        }

        primaryButton.setOnClickListener(new PayPrimaryClickListener(this));

        secondaryButton.setOnClickListener(new PaySecondaryClickListener(this));

        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // handleIntent dispatches the WeChat response to onResp, which reads fromType and the
        // views, so those are set up first.
        wxApi.handleIntent(getIntent(), this);

        //你可能喜欢
        refreshLayout = (PullToRefreshGridView) findViewById(R.id.gv_recommend);
        // Pulling from the end asks for the next page of recommendations.
        refreshLayout.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshLayout.setOnRefreshListener(new RecommendRefreshListener(this));
        gridView = refreshLayout.getRefreshableView();
        gridView.setOnItemClickListener(
                new RecommendItemClickListener(this));
        recommendController = new RecommendTask(refreshLayout, gridView, this, 9);
        // Loads the first page right away; later pages come from pull-up refreshes.
        recommendController.loadNextPage();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent in step with the newest WeChat callback,
        // which is then dispatched again.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    /**
     * Requests from WeChat are ignored; only responses are acted on.
     */
    @Override
    public void onReq(BaseReq req) {

    }

    /**
     * Removes the saved order, origin, url and price so later screens do not read stale values;
     * commit writes synchronously.
     */
    private void clearPayInfo() {
        SharedPreferences.Editor editor = getSharedPreferences("info",
                MODE_PRIVATE).edit();
        editor.remove("orderID");
        editor.remove("from");
        editor.remove("url");
        editor.remove("price");
        editor.commit();
    }

    @Override
    public void onResp(BaseResp resp) {
        // 5: WeChat pay response
        if (resp.getType() == 5) {
            // errCode 0 is success; any other code takes the failure branch.
            if (resp.errCode == 0) {
                // Web payments leave at once for the web page, on success or failure alike, with
                // PayActivity closed and the saved info cleared.
                if (fromType.equals("WEB")) {
                    if (PayActivity.instance != null) {
                        PayActivity.instance.finish();
                    }
                    SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
                    Intent intent = new Intent(WXPayEntryActivity.this,
                            WebViewActivity.class);
                    // Must be read before clearPayInfo, which removes the url key.
                    intent.putExtra("url", sp.getString(
                            "url", ""));
                    intent.putExtra("paytype", PAYTYPE_WEB);
                    clearPayInfo();
                    startActivity(intent);
                    finish();

                } else if (fromType.equals("WALLET")){
                    setToolbarTitle("充值成功");
                    StringBuilder count_success = new StringBuilder();
                    // Shows the wallet price saved in preferences, formatted by
                    // CommonUtils.floatToText, defaulting to 0 when missing.
                    count_success.append("支付成功，钱包已充值￥")
                            .append(CommonUtils.floatToText(preferences.getFloat("price", (float) 0.00)))
                            .append("。");
                    statusText.setText(count_success.toString());
                    statusImage.setImageResource(R.drawable.ic_pay_success);
                    paySucceeded = true;
                    clearPayInfo();
                } else {
                    // The generic success path leaves the saved info in place, unlike the wallet
                    // and web paths.
                    setToolbarTitle("支付成功");
                    statusText.setText("支付已完成！");
                    statusImage.setImageResource(R.drawable.ic_pay_success);
                    paySucceeded = true;
                }
            } else {
                if (fromType.equals("WALLET")) {
                    setToolbarTitle("充值失败");
                    statusText.setText("抱歉，充值失败！");
                    statusImage.setImageResource(R.drawable.ic_pay_error);
                    // Relabels the secondary button to offer another way to pay; with paySucceeded
                    // false, its listener then only finishes.
                    secondaryButton.setText("选择其他充值方式");
                    paySucceeded = false;
                } else if (fromType.equals("WEB")) {
                    if (PayActivity.instance != null) {
                        PayActivity.instance.finish();
                    }
                    SharedPreferences sp = getSharedPreferences("info", MODE_PRIVATE);
                    Intent intent = new Intent(WXPayEntryActivity.this,
                            WebViewActivity.class);
                    intent.putExtra("url", sp.getString(
                            "url", ""));
                    intent.putExtra("paytype", PAYTYPE_WEB);
                    clearPayInfo();
                    startActivity(intent);
                    finish();
                } else {
                    setToolbarTitle("支付失败");
                    statusText.setText("抱歉，支付失败！");
                    statusImage.setImageResource(R.drawable.ic_pay_error);
                    secondaryButton.setText("选择其他支付方式");
                    paySucceeded = false;
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After a success, leaving the screen also closes PayActivity and sets the static refresh
        // flags for order lists and details.
        if (paySucceeded) {
            OrderListFragment.sEnabled = true;
            OrderDetailFragment.sHasRefreshed = true;
            if (PayActivity.instance != null) {
                PayActivity.instance.finish();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Repeats the back-press work so the flags are set however the activity ends, for example
        // through finish from a button.
        if (paySucceeded) {
            if (PayActivity.instance != null) {
                PayActivity.instance.finish();
            }

            OrderListFragment.sEnabled = true;
            OrderDetailFragment.sHasRefreshed = true;
        }

        super.onDestroy();
    }
}
