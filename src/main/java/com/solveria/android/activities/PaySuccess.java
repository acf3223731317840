/*
 * Shows the payment-success screen: the paid amount from the count extra, a button whose label
 * depends on the from extra, a close button, and a grid of recommendations loaded by RecommendTask
 * that pages in as the user pulls from the bottom. The activity reports result code 8 to its
 * caller from the start, and forwards a code 8 it receives back on request 1, so a stack of
 * screens can close together.
 */
package com.solveria.android.activities;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.task.RecommendTask;

import java.math.RoundingMode;
import java.text.NumberFormat;

public class PaySuccess extends BaseActivity{
    int orderId;
    /**
     * Origin marker from the from extra; it is read with equals, so it must be supplied. The value
     * MULTILIST switches to two-decimal amount formatting and the order-list button label.
     */
    String from;
    private float amount;
    private TextView countText;
    private ImageView statusImage;
    private Button viewOrderButton;
    private GridView gridView;
    private PullToRefreshGridView refreshGridView;
    RecommendTask recommendHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_suc);
        amount = getIntent().getFloatExtra("count", 0);
        orderId=getIntent().getIntExtra("orderID",0);
        from=getIntent().getStringExtra("from");
        setToolbarTitle("支付成功");
        countText = (TextView) findViewById(R.id.count_success);
        // For MULTILIST the amount is formatted with exactly two fraction digits, rounding half
        // up, before CommonUtils.normalizeNumber; for example 3.5f becomes "3.50". Other origins
        // use CommonUtils.floatToText.
        if(from.equals("MULTILIST")){
            NumberFormat numberFormat = NumberFormat.getInstance();
            numberFormat.setRoundingMode(RoundingMode.HALF_UP);
            numberFormat.setMaximumFractionDigits(2);
            numberFormat.setMinimumFractionDigits(2);
            String str = numberFormat.format(amount);
            countText.setText("您已成功支付"+ CommonUtils.normalizeNumber(str)+"元！");
        }else {
            countText.setText("您已成功支付" + CommonUtils.floatToText(amount) + "元！");
        }
        statusImage= (ImageView)findViewById(R.id.iv_status);
        statusImage.setImageResource(R.drawable.ic_pay_success);
        viewOrderButton = (Button) findViewById(R.id.button7);
        if(from.equals("MULTILIST")){
            viewOrderButton.setText("查看订单列表");
        }
        viewOrderButton.setOnClickListener(new PaySuccessNavListener(this));
        findViewById(R.id.button8).setOnClickListener(new PaySuccessCloseListener(this));
        // Set here so the caller receives 8 however this screen is left, unless a later setResult
        // replaces it.
        setResult(8);
        refreshGridView=(PullToRefreshGridView)findViewById(R.id.gv_recommend);
        // Only pulling from the bottom is enabled, and RecommendTask uses it to fetch further
        // pages.
        refreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        refreshGridView.setOnRefreshListener(new PaySuccessRefreshListener(this));
        gridView=refreshGridView.getRefreshableView();
        gridView.setOnItemClickListener(new PaySuccessItemClickListener(this));
        recommendHelper=new RecommendTask(refreshGridView,gridView,this,9);
        recommendHelper.loadNextPage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 1:
                // A child started with request code 1 that returns 8 makes this screen return 8
                // too and close.
                if(resultCode==8){
                    setResult(8);
                    finish();
                }
                break;
            default:
                break;
        }
    }


}
