/*
 * Lets the user top up a wallet. A background task fetches the top-up packages and fills the price
 * grid. The grid adapter marks one entry as chosen and copies its id, face value and sale price
 * into fields of the activity. The payment tasks later read those fields. For Alipay, a task asks
 * the server for a payment serial number, stores it, and then builds and sends the Alipay order.
 * For WeChat Pay, a task asks the server for a prepay id, saves result-page hints to preferences
 * and hands the id to the WeChat helper.
 */
package com.solveria.android.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.MyView.LoadingDialog;
import com.solveria.android.R;
import com.solveria.android.Utils.alipay.AlipayHelper;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.Utils.WeChatPay.WeChatPayHelper;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.GetWalletAlipaySnOutput;
import com.solveria.android.bean.GetWalletUseTypeOutput;
import com.solveria.android.bean.WalletPayForWechatOutput;
import com.solveria.android.bean.request.GetBannerAdInput;
import com.solveria.android.bean.request.WalletSavePriceInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * @function:钱包页面
 */
public class PrePayActivity extends BaseActivity {
    private GridView priceGrid;//网格显示价格
    WalletUseTypeAdapter priceAdapter;
    CheckBox checkPay1;
    CheckBox checkPay2;
    private Button payButton;//支付按钮

    DecimalFormat moneyFormat;

    private AlipayHelper alipayHelper;
    private WeChatPayHelper wechatPayHelper;

    public static final int REQUEST_CODE_PAY = 1;

    /**
     * Set only in WalletUseTypeAdapter.getView when it draws the item at selectedIndex; these stay
     * 0 until then, and both payment tasks send whatever they hold.
     */
    private int selectedUseTypeId;
    private double selectedPrice;//钱包充值价格
    private double selectedPayMoney;//钱包购买者支付金额

    /**
     * Grid position treated as chosen; the initial 0 makes the first package the chosen one when
     * the list first loads, and getView compares every drawn position against it.
     */
    int selectedIndex = 0;
    /**
     * Serial number from AlipaySnTask; payWithAlipay puts it into the order info, so it must be
     * set before that call.
     */
    private long paySn;
    private long walletOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prepay);
        setToolbarTitle("钱包充值");
        priceGrid = (GridView) findViewById(R.id.grid_prepay);
        List<String> prices = new ArrayList<>();
        prices.add("100元");
        prices.add("200元");
        prices.add("300元");
        prices.add("400元");
        prices.add("500元");
        prices.add("600元");
        prices.add("700元");
        prices.add("800元");
        checkPay1 = (CheckBox) findViewById(R.id.cb_pay_1);
        checkPay2 = (CheckBox) findViewById(R.id.cb_pay_2);
        payButton = (Button) findViewById(R.id.btn_pay);
        bindListeners();
        // Runs after bindListeners, so AlipayCheckListener sees this change if the box starts
        // unchecked.
        checkPay1.setChecked(true);
        new UseTypeLoadTask(this).execute("");
    }

    private void bindListeners() {
        priceGrid.setOnItemClickListener(new PrePayItemClickListener(this));
        checkPay1.setOnCheckedChangeListener(new AlipayCheckListener(this));
        checkPay2.setOnCheckedChangeListener(new WechatCheckListener(this));
        payButton.setOnClickListener(new PrePayClickListener(this));
    }

    /**
     * Handed to AlipayHelper when that helper is first created in payWithAlipay.
     */
    private Handler handler = new PrePayResultHandler(this);

    ///////////以下为支付宝支付相关代码///////////
    private void payWithAlipay(View view) {
        // The helper is created once and then reused for later payments on this screen.
        if (alipayHelper == null)
            alipayHelper = new AlipayHelper(this, handler);
        // The amount is the discounted sale price, not the face value: a 100 package at discount
        // 0.95 sends "95.0".
        String orderInfo = alipayHelper.buildOrderInfo("蓝鲸快递", "钱包服务", String.valueOf(selectedPayMoney)
                , String.valueOf(paySn), "http://api.bluewhale.example/pay/index/walletAlipayPayResponce");
        alipayHelper.pay(view, orderInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    //进入该页面加载充值套餐价格的线程
    class UseTypeLoadTask extends ContextTask<String, GetWalletUseTypeOutput> {
        LoadingDialog loadingDialog;

        public UseTypeLoadTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            // The dialog is shown before the request starts and closed in onPostExecute, on
            // success or failure.
            loadingDialog = new LoadingDialog(PrePayActivity.this);
            loadingDialog.startLoading();
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(GetWalletUseTypeOutput getWalletUseTypeOutput, Exception e) {
            loadingDialog.dismissLoading();
            super.onPostExecute(getWalletUseTypeOutput, e);
        }

        @Override
        protected GetWalletUseTypeOutput doInBackground(String... params) throws Exception {
            // The wallet package query reuses the banner-ad input type as its request; no fields
            // are set on it here.
            GetBannerAdInput getBannerAdInput = new GetBannerAdInput();
            return new AppApi().getWalletUseType(getBannerAdInput);
        }

        @Override
        protected void onSuccess(GetWalletUseTypeOutput walletUseTypeOutput) {
            // Only status 1 installs the adapter; any other status leaves the grid empty, so none
            // of the selection fields get set.
            if (walletUseTypeOutput.getStatus() == 1) {
                // The resource id 0 goes unused because getView is overridden and inflates its own
                // row layout.
                priceAdapter = new PrePayActivity.WalletUseTypeAdapter(PrePayActivity.this, 0, walletUseTypeOutput.getData());
                priceGrid.setAdapter(priceAdapter);
            }
        }
    }

    //获取支付宝支付单号的线程
    class AlipaySnTask extends ContextTask<String, GetWalletAlipaySnOutput> {
        private View view;

        public AlipaySnTask(Context context, View view) {
            super(context);
            this.view = view;
        }

        @Override
        protected boolean shouldExecute() {
            return super.shouldExecute();
        }

        @Override
        protected GetWalletAlipaySnOutput doInBackground(String... voids) throws Exception {
            // Builds the request from the current selection, with price as the face value and
            // payment money as the sale price, plus the logged-in user's id and token;
            // MyApplication.accessToken is dereferenced with no check, so it must be set before
            // this task runs.
            WalletSavePriceInput walletSavePriceInput = new WalletSavePriceInput();
            walletSavePriceInput.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            walletSavePriceInput.setPrice(String.valueOf(selectedPrice));
            walletSavePriceInput.setPaymentMoney(String.valueOf(selectedPayMoney));
            walletSavePriceInput.setWalletUseTypeID(selectedUseTypeId);
            walletSavePriceInput.setToken(MyApplication.accessToken.getToken());
            return new AppApi().prepareWalletAlipay(walletSavePriceInput);

        }

        @Override
        protected void onSuccess(GetWalletAlipaySnOutput getWalletAlipaySnOutput) {
            // On status 1 the serial and order id are stored before payWithAlipay runs, because
            // building the order reads paySn; other statuses end without any message or payment.
            if (getWalletAlipaySnOutput.getStatus() == 1) {
                paySn = getWalletAlipaySnOutput.getData().getPaySn();
                walletOrderId = getWalletAlipaySnOutput.getData().getWalletOrderID();
                payWithAlipay(view);
            }
        }
    }

    //微信支付生成prepayID的线程
    class WechatPayTask extends ContextTask<String, WalletPayForWechatOutput> {

        private ProgressDialog progressDialog;

        public WechatPayTask(Context context) {
            super(context);
        }

        @Override
        protected void onPostExecute(WalletPayForWechatOutput walletPayForWechatOutput, Exception e) {
            progressDialog.dismiss();
            super.onPostExecute(walletPayForWechatOutput, e);
        }

        @Override
        protected boolean shouldExecute() {
            // Touching outside can dismiss this dialog early, but the request keeps running and
            // onSuccess still acts on its reply.
            progressDialog = ProgressDialog.show(PrePayActivity.this, "提示", "正在获取支付订单...");
            progressDialog.setCanceledOnTouchOutside(true);
            return super.shouldExecute();
        }

        @Override
        protected WalletPayForWechatOutput doInBackground(String... params) throws Exception {
            // Carries the same fields as the Alipay request, plus the WeChat-specific body, amount
            // in fen and trade type.
            WalletSavePriceInput walletSavePriceInput = new WalletSavePriceInput();
            walletSavePriceInput.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            walletSavePriceInput.setPrice(String.valueOf(selectedPrice));
            walletSavePriceInput.setPaymentMoney(String.valueOf(selectedPayMoney));
            walletSavePriceInput.setWalletUseTypeID(selectedUseTypeId);
            walletSavePriceInput.setToken(MyApplication.accessToken.getToken());
            walletSavePriceInput.setBody("蓝鲸快递钱包充值");
            // Converts yuan to fen, e.g. 95.0 becomes 9500. Rounding keeps a product like
            // 9499.999… at 9500.
            walletSavePriceInput.setTotal_fee((int) Math.round(selectedPayMoney * 100));
            walletSavePriceInput.setTrade_type("APP");
            return new AppApi().prepareWalletWxPay(walletSavePriceInput);
        }

        @Override
        protected void onSuccess(WalletPayForWechatOutput walletPayForWechatOutput) {
            // Any other status does nothing, so no preferences are written and no payment starts.
            if (walletPayForWechatOutput.getStatus() == 1) {
                // Written before WeChat Pay starts so the result page can read "from" and "price".
                // Commit writes synchronously.
                SharedPreferences.Editor editor = getSharedPreferences("info", MODE_PRIVATE).edit();
                editor.putString("from", "WALLET");//通知微信支付结果返回的页面,这里是充值页面
                // Stores the face value, not the amount paid: 100.0 for a package sold at 95.
                editor.putFloat("price", (float) selectedPrice);
                editor.commit();
                if (wechatPayHelper == null) {
                    wechatPayHelper = new WeChatPayHelper(PrePayActivity.this);
                }
                // initWeChat runs on every payment, before the prepay id is handed over with the
                // same "WALLET" source tag written to preferences above.
                wechatPayHelper.initWeChat();
                wechatPayHelper.handlePrepayId(walletPayForWechatOutput.getData().getPrepay_id(), "WALLET");
            }
        }

    }

    //用在钱包适配器的表现内容
    class WalletUseTypeAdapter extends ArrayAdapter<GetWalletUseTypeOutput.WalletUseType> {
        /**
         * Holder of the row drawn most recently; each getView call overwrites it.
         */
        ViewHolder holder;


        public WalletUseTypeAdapter(Context context, int textViewResourceId,
                                    List<GetWalletUseTypeOutput.WalletUseType> objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated only when no recycled view is passed in; a recycled view already
            // carries its ViewHolder tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(PrePayActivity.this).inflate(R.layout.list_item_prepay, parent, false);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_list_prepay);
                viewHolder.subText = (TextView) convertView.findViewById(R.id.tv_list_prepay_sub);
                viewHolder.itemLayout = (RelativeLayout) convertView.findViewById(R.id.rl_prepay_item);
                viewHolder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_prepay_list_item);
                convertView.setTag(viewHolder);
            }
            holder = (ViewHolder) convertView.getTag();
            holder.nameText.setText(CommonUtils.doubleToText(getItem(position).getMoney()) + "元");
            // The sale price is the face value times the discount: 200 with discount 0.9 gives
            // 180.0.
            double salePrice = getItem(position).getMoney() * getItem(position).getDiscount();
            holder.subText.setText("售价" + CommonUtils.doubleToText(salePrice) + "元");
            //判断当前是否是被选中的性质
            if (selectedIndex == position) {
                selectedUseTypeId = getItem(position).getWalletUseTypeID();
                selectedPayMoney = salePrice;
                selectedPrice = getItem(position).getMoney();
                holder.itemLayout.setBackgroundResource(R.drawable.bg_grid_item_prepay_seleted);
                holder.nameText.setTextColor(getResources().getColor(R.color.prepay_btn_press));
                holder.subText.setTextColor(getResources().getColor(R.color.prepay_btn_press));
                holder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                // Every style is reset here because a recycled view may still show the chosen look
                // from another position.
                holder.itemLayout.setBackgroundResource(R.drawable.bg_grid_item_prepay);
                holder.nameText.setTextColor(getResources().getColor(R.color.prepay_btn));
                holder.subText.setTextColor(getResources().getColor(R.color.prepay_btn));
                holder.checkIcon.setVisibility(View.GONE);
            }

            return convertView;
        }

        /**
         * Caches the four child views of a row so getView does not look them up again on reuse.
         */
        class ViewHolder {
            TextView nameText;
            TextView subText;
            RelativeLayout itemLayout;
            ImageView checkIcon;
        }

    }
}
