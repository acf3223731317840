/*
 * Shows one exchangeable item and lets the user exchange it for points. onCreate reads the item id
 * and the user's balance from the launching intent, then GoodsDetailTask loads the item and fills
 * the views. Loading also sets the unit cost, the type id and a starting quantity of 1.
 * QuantityClickListener changes the quantity within the balance and, on buy, opens a confirm
 * dialog. IntegralExchangeTask submits the quantity and type id, subtracts the cost from the local
 * balance and returns the new balance to the caller as a result.
 */
package com.solveria.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.MyView.LoadingDialog;
import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.GetMallListOutput;
import com.solveria.android.bean.request.GetMallListInput;
import com.solveria.android.bean.request.IntegralInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;
import com.solveria.android.Utils.CommonUtils;

import java.io.IOException;

public class GoodsActivity extends BaseActivity {
    /**
     * Result code set after a successful exchange; the intent carries the new balance under
     * "integralTotal" (lowercase i), not the "IntegralTotal" key read in onCreate.
     */
    public static final int RESULT_CODE_CHANGED = 8;

    private TextView titleView;
    private TextView valueCountView;
    private TextView moneyView;
    private TextView remainMoneyView;
    private TextView totalMoneyView;
    private TextView introduceView;
    private TextView instructionsView;
    private TextView countView;
    private ImageView goodsImageView;
    private Button btnMinus;
    private Button btnPlus;
    private Button btnBuy;
    private int goodsId;
    /**
     * All four start at 0. GoodsDetailTask sets quantity, unitIntegral and integralTypeId, and the
     * click listener and exchange task read them from the main thread and the background thread.
     */
    private int quantity,integralTotal, unitIntegral,integralTypeId;//待兑换数量,未兑换数量,单位;
    private QuantityClickListener clickListener;
    private android.support.v7.app.AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_goods);
        setToolbarTitle("商品详情");
        // A missing "id" extra gives 0, and the detail request is still sent with that id.
        goodsId = getIntent().getIntExtra("id", 0);
        integralTotal = getIntent().getIntExtra("IntegralTotal",0);// 积分总数;
        bindViews();
        bindClickListeners();
        remainMoneyView.setText("可用:" + String.valueOf(integralTotal) + "马币");// 设置未兑换积分;
        // The "" argument is ignored, because doInBackground builds its request from goodsId and
        // the stored access token.
        new GoodsDetailTask(this).execute("");
    }

    private void bindClickListeners() {
    	clickListener=new QuantityClickListener();
        btnPlus.setOnClickListener(clickListener);
        btnMinus.setOnClickListener(clickListener);
        btnBuy.setOnClickListener(clickListener);
    }

    private void bindViews() {
        titleView = (TextView) findViewById(R.id.goods_detail_title);
        valueCountView = (TextView) findViewById(R.id.goods_detail_value_count);
        moneyView = (TextView) findViewById(R.id.goods_detail_money);
        remainMoneyView = (TextView) findViewById(R.id.tv_goods_remain_money);
        totalMoneyView = (TextView) findViewById(R.id.goods_detail_tv_3);
        introduceView = (TextView) findViewById(R.id.tv_introduce);
        instructionsView = (TextView) findViewById(R.id.tv_goods_introduce);
        countView = (TextView) findViewById(R.id.tv_count);
        goodsImageView = (ImageView) findViewById(R.id.iv_goods);
        btnMinus = (Button) findViewById(R.id.bt_minus);
        btnPlus = (Button) findViewById(R.id.bt_plus);
        btnBuy = (Button) findViewById(R.id.bt_goods);
    }

    /**
     * Called from the buy button only after the balance check passes. What happens on confirm is
     * decided by ExchangeConfirmListener, which is given both this activity and the dialog.
     */
    public void showExchangeConfirmDialog() {
    	final ConfirmDialog confirmDialog = new ConfirmDialog(this);
    	confirmDialog.setMessage("确定兑换？");
    	confirmDialog.setOnConfirmClickListener(new ExchangeConfirmListener(this, confirmDialog));
    	confirmDialog.show();
    }

    // 商品详情;
    class GoodsDetailTask extends ContextTask<String, GetMallListOutput> {
        LoadingDialog progressDialog;
        /**
         * A new image loader is created for each detail task, bound to this activity.
         */
        BitmapUtils imageLoader = new BitmapUtils(GoodsActivity.this);

        GoodsDetailTask(Context context) {
            super(context);
        }

        @Override
        protected GetMallListOutput doInBackground(String... strings) throws Exception {
            AppApi appApi = new AppApi();
            GetMallListInput goodsInput = new GetMallListInput();
            goodsInput.setToken(MyApplication.accessToken.getToken());
            goodsInput.setIntegralUseId(goodsId);
            return appApi.getMallList(goodsInput);
        }

        @Override
        protected boolean shouldExecute() {
            // The loading dialog created here is the one that onPostExecute dismisses, so these
            // two methods share progressDialog.
            progressDialog = new LoadingDialog(GoodsActivity.this);
            progressDialog.startLoading();
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(GetMallListOutput o, Exception e) {
            super.onPostExecute(o, e);
            progressDialog.dismissLoading();
        }

        @Override
        protected void onSuccess(GetMallListOutput getMallListOutput) {
            // A non-zero status is treated as success, matching IntegralExchangeTask, where 0 is
            // the failure case. Only the first entry of the returned list is shown.
            if (getMallListOutput.getStatus() != 0) {
                GetMallListOutput.GetMallList mallList = getMallListOutput.getData().get(0);
                titleView.setText(mallList.getIntegralUseName());
                valueCountView.setText("￥" + CommonUtils.normalizeNumber(mallList.getCanUseMoney()));
                moneyView.setText(String.valueOf(mallList.getIntegralNum()));
                BitmapDisplayConfig options = new BitmapDisplayConfig();
                // The same placeholder image is used while the image loads and if it fails to
                // load.
                options.setLoadingDrawable(getResources().getDrawable(R.drawable.bg_viewpager_empty));
                options.setLoadFailedDrawable(getResources().getDrawable(R.drawable.bg_viewpager_empty));
                imageLoader.display(goodsImageView, mallList.getGoodsImgUrl(), options);
                String[] instructionLines, introductionLines;
                String instructions = mallList.getGoodsUseInstructions();
                String introduction = mallList.getGoodsIntroduction();
               
                // "#" separates lines in the server text, so "a#b" is shown as "a\nb\n". The
                // introduction goes to introduceView and the usage notes go to
                // instructionsView.
                instructionLines = instructions.split("#");
                // String.split drops trailing empty pieces, so "a#" gives ["a"] and is shown as
                // "a\n". A text with no "#" becomes a single line.
                introductionLines = introduction.split("#");
                StringBuilder introductionBuilder = new StringBuilder();
                if (introductionLines.length > 0) {
                    for (int i = 0; i < introductionLines.length; i++) {
                        introductionBuilder.append(introductionLines[i]);
                        introductionBuilder.append("\n");
                    }
                }
                StringBuilder instructionsBuilder = new StringBuilder();
                if (instructionLines.length > 0) {
                    for (int j = 0; j < instructionLines.length; j++) {
                        instructionsBuilder.append(instructionLines[j]);
                        instructionsBuilder.append("\n");
                    }
                }
                introduceView.setText(introductionBuilder);
                instructionsView.setText(instructionsBuilder);
                // The per-item cost also starts as the displayed total, since the quantity is
                // reset to 1 just below; reloading therefore discards any earlier quantity.
                unitIntegral = mallList.getIntegralNum();// 单位积分;
                totalMoneyView.setText(String.valueOf(unitIntegral));
                quantity = 1;// 初始值为1;
                countView.setText(String.valueOf(quantity));//  设置初始数量;
                integralTypeId = mallList.getIntegralTypeId();// 积分id;
            }
        }
    }

    class QuantityClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == btnMinus.getId()) {
                // The quantity never goes below 1 through this button.
                if (quantity > 1) {
                    quantity--;
                    countView.setText(String.valueOf(quantity));
                    totalMoneyView.setText(String.valueOf(unitIntegral * quantity));
                }
            } else if (id == btnPlus.getId()) {
            	// The two comparisons together mean "new total <= balance". For example, with a
            	// unit cost of 200 and a balance of 500: 1→2 is allowed (400), but 2→3 is refused
            	// (600).
            	if((unitIntegral * (quantity + 1) < integralTotal) || (unitIntegral * (quantity + 1) == integralTotal)){
                	quantity++;
                    countView.setText(String.valueOf(quantity));
                    totalMoneyView.setText(String.valueOf(unitIntegral * quantity));
                }
            } else if (id == btnBuy.getId()) {
                // The balance is checked again here because the balance can drop after an exchange
                // while the quantity stays the same.
                if (quantity * unitIntegral > integralTotal) {// 兑换数量X单位积分大于未兑换积分;
                	getToastHelper().show("马币不足！");
                } else if (quantity > 0) {// 详情加载前数量为0，不能兑换;
                    // 执行确定兑换;
                	showExchangeConfirmDialog();
                }
            }
        }
    }

    // 确定兑换;
    class IntegralExchangeTask extends
            ContextTask<String, BaseOutput> {
        LoadingDialog progressDialog;

        public IntegralExchangeTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            progressDialog = new LoadingDialog(GoodsActivity.this);
            progressDialog.startLoading();
            // Unlike the detail dialog, this one cannot be dismissed by touching outside it while
            // the exchange runs.
            progressDialog.setCanceledOnTouchOutside(false);
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(BaseOutput o, Exception e) {
            super.onPostExecute(o, e);
            progressDialog.dismissLoading();
        }

        @Override
        protected BaseOutput doInBackground(String... strings) throws IOException {
            AppApi appApi = new AppApi();
            IntegralInput input = new IntegralInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            input.setIntegralTypeId(integralTypeId);
            // The quantity and type id are read when the task runs, not when the dialog was
            // confirmed.
            input.setNum(quantity);
            return appApi.submitIntegral(input);
        }

        @Override
        protected void onSuccess(BaseOutput integralOutput) {
            // On status 0 the server's own message is shown, and the balance and result stay
            // unchanged.
            if (integralOutput.getStatus() == 0) {
                toast.show(integralOutput.getMessage());
            } else {
                toast.show("恭喜您兑换成功，小马客服将在1个工作日内联系您！");
                // For example, a balance of 500 minus a quantity of 2 at 200 each leaves 100,
                // which the view and the result intent then show.
                integralTotal = integralTotal - (quantity * unitIntegral);// 积分未兑换积分数;
                remainMoneyView.setText("可用:"+String.valueOf(integralTotal)+"马币");
              Intent mainIntent = new Intent();
              mainIntent.putExtra("integralTotal",integralTotal);
              // The activity stays open, so more exchanges can follow.
              GoodsActivity.this.setResult(RESULT_CODE_CHANGED,mainIntent);
            }
        }
    }
}
