/*
 * Runs a checkout screen that totals one order or a combined set of orders, lets the user reduce
 * the amount with points and a coupon, and pays it through Alipay, WeChat, the in-app wallet or a
 * zero-amount call. onCreate reads the order data from the launching intent and binds the views.
 * It then starts a background request whose reply fills in the wallet balance, coupon count and
 * points, after which refreshAmounts recomputes the payable sum and enables or disables the
 * payment choices. A tap on the pay button checks which of three mutually exclusive check boxes is
 * set and starts the matching task. Each task picks a server call from the "from" extra: "WEB" and
 * "MULTILIST" have their own calls and any other value takes the express-order call. Amounts,
 * points and the coupon id live in activity fields that the UI thread and the tasks' background
 * methods both read.
 */
package com.solveria.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.MyView.LoadingDialog;
import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.Utils.LogUtils;
import com.solveria.android.Utils.WeChatPay.WeChatPayHelper;
import com.solveria.android.Utils.alipay.AlipayHelper;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.AliPayOutput;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.PrePayMesOutput;
import com.solveria.android.bean.request.MultiOrderPayInput;
import com.solveria.android.bean.request.PayCountZeroInput;
import com.solveria.android.bean.request.PrePayMesInput;
import com.solveria.android.bean.request.SavePriceInput;
import com.solveria.android.bean.request.WalletPayInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.List;

/**
 * 支付界面
 */
public class PayActivity extends BaseActivity implements
        View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Result code returned to the caller when a "WEB" payment through the wallet or the
     * zero-amount path succeeds, with the coupon id and paid sum as extras.
     */
    public static final int RESULT_WEB_PAID = 8;
    public static final int REQUEST_PAY_SUCCESS = 11;
    public static final int RESULT_CODE_MISC = 88;
    public static PayActivity instance;
    private TextView textTotal;
    private TextView textTotalType;
    private TextView textMbLeft;
    private TextView textCoupons;
    private TextView textMbDeduction;
    private TextView textCouponDeduction;
    private TextView textPayAmount;
    private TextView textCount;
    private ImageButton buttonMinus;
    private ImageButton buttonPlus;
    private Button buttonPay;
    private LinearLayout layoutCoupon;
    private LinearLayout layoutMb;
    private RelativeLayout layoutWalletPay;
    private RelativeLayout layoutPayActivity;
    private RelativeLayout layoutPayActivityMb;
    private CheckBox cbPay1;//支付宝
    private CheckBox cbPay2;//微信
    private CheckBox cbPay01;
    private TextView textWalletBalance;
    String from;
    private String webUrl;
    private boolean hide;
    private boolean hideChaJia;
    /**
     * Coupon positions returned by the picker under request code 10; nothing in the amount math
     * reads it.
     */
    List couponSelectPos;
    /**
     * Read from the intent, -1 when absent; no other code in this class uses it.
     */
    private int position;
    /**
     * Points applied, counted in yuan: each unit takes 1 yuan off the total and is sent to the
     * server as 100 points, so 5 here means 500 points and ￥5.00 off.
     */
    int usedIntegral;
    /**
     * Upper limit for usedIntegral in the same yuan units, set from the prepay reply.
     */
    int maxIntegral;
    /**
     * totalPrice minus points and coupon, clamped at zero; this is the sum shown to the user and
     * sent to the payment providers.
     */
    float payableMoney;
    /**
     * Sum of the "count" extra and the prices of all combined orders; onCreate sets it and later
     * code only reads it.
     */
    float totalPrice;
    /**
     * Payment title; a successful prepay reply replaces this default.
     */
    private String subject = "速达快递";
    /**
     * Id of the chosen coupon, null until the picker returns one; every payment request sends it.
     */
    private String couponId;
    /**
     * Coupon deduction in yuan, 0 until the picker returns an amount.
     */
    float couponMoney;
    /**
     * Stays 0 until the prepay reply arrives; refreshAmounts shows the balance label only when it
     * is positive.
     */
    private float walletBalance;
    /**
     * Raw point count from the prepay reply, 100 points per yuan.
     */
    private int totalIntegral;
    private int couponNum;
    private AlipayHelper alipayHelper;
    private WeChatPayHelper weChatPay;
    public static final int PAY_TYPE_WECHAT = 0x02;
    public static final int PAY_TYPE_WALLET = 0x01;
    /**
     * Two-decimal formatter for every amount shown or sent, so 12.5 prints as 12.50.
     */
    private DecimalFormat priceFormat;
    /**
     * -1 when the intent carries no "orderID".
     */
    int orderId;
    private String orderSn;
    /**
     * Present only when the launching intent carries combined-order data; every "MULTILIST" path
     * reads and fills it, so that source needs it non-null.
     */
    MultiOrderPayInput multiOrderData;
    int webType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 10 carries the coupon picker's reply; other request codes fall through to
        // the default case and change nothing.
        switch (requestCode) {
            case 10:
                // Other result codes leave the coupon state unchanged.
                if (resultCode == RESULT_OK) {
                    // A missing "CouponID" extra keeps the coupon chosen earlier, while a missing
                    // amount falls back to 0.
                    couponId = intent.getStringExtra("CouponID")
                            == null
                            ? couponId
                            : intent.getStringExtra("CouponID");
                    couponMoney = intent.getFloatExtra(
                            "CouponMoney", 0);
                    couponSelectPos = intent.getIntegerArrayListExtra(
                            "couponSelectPos");
                    // With a zero amount the coupon labels keep their earlier text, but
                    // refreshAmounts below still recomputes the payable sum from couponMoney.
                    if (couponMoney > 0) {
                        textCoupons.setText("已抵用" + priceFormat.format(couponMoney) +
                                "元");
                        layoutCoupon.setVisibility(View.VISIBLE);
                        textCouponDeduction.setText("-￥" + priceFormat.format
                                (couponMoney));
                    }
                    LogUtils.log(" couponID:" + couponId);
                    refreshAmounts();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay);
        setToolbarTitle("速达快递收银台");
        // The amount arrives as text; an empty or missing value leaves totalPrice at 0 before the
        // combined-order prices are added.
        String count = getIntent().getStringExtra("count");
        orderId = getIntent().getIntExtra("orderID", -1);
        orderSn = getIntent().getStringExtra("orderSN");
        position = getIntent().getIntExtra
                ("position", -1);
        from = getIntent().getStringExtra("from");
        webUrl = getIntent().getStringExtra("url");
        webType = getIntent().getIntExtra("webType", 0);
        hide = getIntent().getBooleanExtra("hide", false);
        hideChaJia = getIntent().getBooleanExtra("chaJiaHide",
                false);
        if (!TextUtils.isEmpty(count)) {
            totalPrice = Float.parseFloat(count);
        }
        multiOrderData = getIntent().getParcelableExtra("MultiPayData");
        if (multiOrderData != null) {
            // Adds each combined order's price: a count of 10 with orders of 4.5 and 6 gives 20.5.
            for (int i = 0, size = multiOrderData.getDataCombine().size(); i <
                    size; i++) {
                totalPrice += multiOrderData.getDataCombine().get(i)
                        .getPrice();
            }
        }
        // Must run before bindListeners, refreshAmounts and setupPayOptions, which all touch the
        // bound views.
        bindViews();
        payableMoney = totalPrice;
        // Created before refreshAmounts, which formats every amount with it.
        priceFormat = new DecimalFormat("0.00");
        textTotal.setText("￥" + priceFormat.format(totalPrice));
        // The handler field is initialised when the activity object is built, before onCreate, so
        // it is already non-null here.
        alipayHelper = new AlipayHelper(this, handler);
        weChatPay = new WeChatPayHelper(this);
        weChatPay.initWeChat();
        bindListeners();
        // Runs while walletBalance and usedIntegral are still 0, so the full total shows until the
        // prepay reply arrives.
        refreshAmounts();
        setupPayOptions();
        // Set only after everything is initialised. The static field keeps this screen reachable
        // from outside until it is replaced or destroyed.
        instance = this;
    }

    /**
     * For "WEB" the total label changes, and "hide" removes layoutPayActivityMb, layoutPayActivity
     * and the wallet row. For any source, "chaJiaHide" removes the first two of these. It then
     * starts the prepay request that supplies the balance, coupons and points.
     */
    private void setupPayOptions() {
        // The "from" extra must be present, since it is dereferenced here and on every payment
        // path.
        if (from.equals("WEB")) {
            textTotalType.setText("商品总额");
            if (hide) {
                layoutPayActivityMb.setVisibility(View.GONE);
                layoutPayActivity.setVisibility(View.GONE);
                layoutWalletPay.setVisibility(View.GONE);
            }
        }
        if (hideChaJia) {
            layoutPayActivityMb.setVisibility(View.GONE);
            layoutPayActivity.setVisibility(View.GONE);
        }
        new PrePayTask().execute();
    }

    private void bindViews() {
        textTotal = (TextView) findViewById(R.id.tv_pay_count);
        textTotalType = (TextView) findViewById(R.id.tv_pay_count_type);
        textMbLeft = (TextView) findViewById(R.id.tv_pay_mb_left);
        buttonPay = (Button) findViewById(R.id.btn_pay);
        cbPay01 = (CheckBox) findViewById(R.id.cb_pay_01);
        cbPay1 = (CheckBox) findViewById(R.id.cb_pay_1);
        cbPay2 = (CheckBox) findViewById(R.id.cb_pay_2);
        textPayAmount = (TextView) findViewById(R.id.text_order_pay_count_actory);
        textCouponDeduction = (TextView) findViewById(R.id
                .text_order_pay_count_coupon);
        textMbDeduction = (TextView) findViewById(R.id.text_order_pay_count_mb);
        layoutPayActivity = (RelativeLayout) findViewById(R.id
                .rl_pay_activity);
        layoutWalletPay = (RelativeLayout) findViewById(R.id.rl_wallet_pay);
        layoutPayActivityMb = (RelativeLayout) findViewById(R.id
                .rl_pay_activity_mb);
        textCoupons = (TextView) findViewById(R.id.tv_pay_coupons);
        buttonMinus = (ImageButton) findViewById(R.id.bt_minus);
        buttonPlus = (ImageButton) findViewById(R.id.bt_plus);
        textCount = (TextView) findViewById(R.id.tv_count);
        layoutMb = (LinearLayout) findViewById(R.id.ll_pay_mb);
        layoutCoupon = (LinearLayout) findViewById(R.id.ll_pay_coupon);
        textWalletBalance = (TextView) findViewById(R.id.tv_pay_my_money);
    }

    /**
     * Alipay is checked after its listener is attached, so the exclusion logic runs and Alipay
     * starts as the default choice.
     */
    private void bindListeners() {
        cbPay1.setOnCheckedChangeListener(this);
        cbPay1.setChecked(true);
        cbPay2.setOnCheckedChangeListener(this);
        cbPay01.setOnCheckedChangeListener(this);
        buttonPay.setOnClickListener(this);
        layoutPayActivity.setOnClickListener(new CouponSelectClickListener
                (this));
        buttonMinus.setOnClickListener(new QuantityMinusListener(this));
        buttonPlus.setOnClickListener(new QuantityPlusListener(this));
    }

    /**
     * Recomputes the payable sum and redraws every amount; call it after any change to totalPrice,
     * usedIntegral, couponMoney or walletBalance. Example: a total of 30 with 5 points-yuan and a
     * 10 coupon gives 15.00, while a 40 coupon gives a negative result that is clamped to 0.
     */
    final void refreshAmounts() {
        payableMoney = totalPrice - usedIntegral - couponMoney;
        if (payableMoney < 0) {
            payableMoney = 0;
        }
        if (walletBalance > 0) {
            textWalletBalance.setVisibility(View.VISIBLE);
            textWalletBalance.setText("￥" + priceFormat.format(walletBalance));
        }
        // Shows 100 points per yuan, so usedIntegral 3 prints 300 and -￥3.00; at 0 the points row
        // is hidden.
        if (usedIntegral > 0) {
            layoutMb.setVisibility(View.VISIBLE);
            textCount.setText(String.valueOf(usedIntegral * 100));
            textMbDeduction.setText("-￥" + priceFormat.format(usedIntegral));
        } else if (usedIntegral == 0) {
            textCount.setText("0");
            layoutMb.setVisibility(View.GONE);
        }
        // A zero sum unchecks and disables all three choices; onClick relies on the disabled
        // wallet box to pick the zero-amount path.
        if (payableMoney == 0) {
            cbPay01.setChecked(false);
            cbPay1.setChecked(false);
            cbPay2.setChecked(false);
            cbPay01.setEnabled(false);
            cbPay1.setEnabled(false);
            cbPay2.setEnabled(false);
        } else {
            cbPay01.setEnabled(true);
            cbPay1.setEnabled(true);
            cbPay2.setEnabled(true);
        }
        textPayAmount.setText("￥" + priceFormat.format(payableMoney));
    }

    /**
     * Builds the Alipay order string from the server-issued order number, the payable sum to two
     * decimals and a notify address chosen by source. It then hands the string to the helper,
     * which starts payment from view.
     */
    private void payWithAlipay(View view, long orderNo) {
        String info;
        if (priceFormat == null) {
            priceFormat = new DecimalFormat("0.00");
        }
        if (from.equals("WEB")) {
            info = alipayHelper.buildOrderInfo("速达快递", subject,
                    priceFormat.format(payableMoney), String.valueOf(orderNo),
                    "http://api.suda-express.example/pay/index/mallAlipayPayResponce");
        } else if (from.equals("MULTILIST")) {
            info = alipayHelper.buildOrderInfo("速达快递", subject,
                    priceFormat.format(payableMoney), String.valueOf(orderNo),
                    "http://api.suda-express.example/Pay/index/expressCombineAlipayPayResponce");
        } else {
            info = alipayHelper.buildOrderInfo("速达快递", subject,
                    priceFormat.format(payableMoney), String.valueOf(orderNo),
                    "http://api.suda-express.example/pay/index/expressAlipayPayResponce");
        }
        alipayHelper.pay(view, info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        weChatPay = null;
        // Clears the static reference only while it still points here, so a newer screen that has
        // already replaced it stays reachable.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private final Handler handler = new PayResultHandler(this);

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_pay_1:
                if (cbPay1.isChecked()) {
                    cbPay2.setChecked(false);
                    cbPay01.setChecked(false);
                }
                break;
            case R.id.cb_pay_2:
                if (cbPay2.isChecked()) {
                    cbPay1.setChecked(false);
                    cbPay01.setChecked(false);
                }
                break;
            case R.id.cb_pay_01:
                if (cbPay01.isChecked()) {
                    cbPay1.setChecked(false);
                    cbPay2.setChecked(false);
                }
                break;
        }
    }

    @Override
    public void onClick(View view) {
        if (cbPay1.isChecked()) {//支付宝
            // The view goes along so the Alipay helper can start payment from it once the server
            // returns an order number.
            new
                    AliPayTask(this, orderId, couponId, view)
                    .execute("");
        } else if (cbPay2.isChecked()) {//微信
            if (priceFormat == null) {
                priceFormat = new DecimalFormat("0.00");
            }
            // Flags the WeChat request with 1 when the intent set chaJiaHide, as the other paths
            // do through setIsBuChaJia.
            if (hideChaJia) {
                weChatPay.setBuChaJiaFlag(1);
            }
            if (!TextUtils.isEmpty(webUrl)) {
                weChatPay.setReturnUrl(webUrl);
            }
            // Combined orders send their data object with points in raw units (usedIntegral × 100)
            // and the coupon id; single orders go through requestPrepay below.
            if (from.equals("MULTILIST")) {
                multiOrderData.setIntegralNum(usedIntegral * 100);
                multiOrderData.setUserCouponID(couponId);
                weChatPay.requestMultiPrepay(multiOrderData, from, subject);
            } else {
                // The amount goes in cents, taken from the two-decimal text so it matches what is
                // shown: 12.50 becomes "12.50", then 1250. Rounding keeps 19.99 at 1999, where the
                // double product falls just below it.
                weChatPay.requestPrepay((int) Math.round(Double
                                .parseDouble(priceFormat.format
                                        (payableMoney)) * 100),
                        totalPrice,
                        orderSn, from, usedIntegral * 100,
                        orderId,
                        couponId, subject);
            }
        } else if (cbPay01.isChecked()) {//钱包支付
            // Compares against the unclamped sum: a balance of 20 with a total of 30, 5
            // points-yuan and a 10 coupon passes since 20 >= 15, while a balance of 14 shows the
            // shortage message.
            if (walletBalance >= totalPrice - usedIntegral - couponMoney) {
                new WalletPayTask(this).execute("");
            } else {
                getToastHelper().show("钱包余额不足！");
            }
        } else if (payableMoney == 0 && !cbPay01.isEnabled()) {//零元支付
            new ZeroPayTask(this).execute("");
        } else {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the wallet balance, coupon count, points and title for the order or orders, sending
     * the request off the UI thread and applying the reply on it.
     */
    class PrePayTask extends AsyncTask<String, Integer, PrePayMesOutput> {
        @Override
        protected PrePayMesOutput doInBackground(String... params) {
            return requestPrePayInfo(params);
        }

        @Override
        protected void onPostExecute(PrePayMesOutput result) {
            applyPrePayInfo(result);
        }

        protected PrePayMesOutput requestPrePayInfo(String... strings) {
            AppApi appApi = new AppApi();
            PrePayMesInput prePayInput = new PrePayMesInput();
            prePayInput.setToken(MyApplication.accessToken.getToken());
            prePayInput.setUserID(MyApplication.accessToken.getUserInfo()
                    .getUserID
                            ());
            // A single order sends its id, which is -1 if the intent lacked one.
            if (multiOrderData == null) {
                prePayInput.setOrderID(String.valueOf(orderId));
            } else {
                // Combined order ids are joined from last to first with a trailing comma, so ids 3
                // and 7 become "7,3,".
                StringBuilder builder = new StringBuilder();
                for (int i = multiOrderData.getDataCombine().size() - 1; i >=
                        0; i--) {
                    builder.append(multiOrderData.getDataCombine().get(i)
                            .getOrderID()).append(",");
                }
                prePayInput.setOrderID(builder.toString());
            }
            // isExpress is 0 for "WEB" and 1 for every other source.
            if (from.equals("WEB")) {
                prePayInput.setIsExpress(0);
            } else {
                prePayInput.setIsExpress(1);
            }
            return appApi.getPrePayInfo(prePayInput);
        }

        protected void applyPrePayInfo(PrePayMesOutput result) {
            // A null result shows the network message and status 0 shows the server's message; any
            // other status is applied as success.
            if (result == null) {
                getToastHelper().show("加载数据失败,请检查网络!");
            } else if (result.getStatus() == 0) {
                getToastHelper().show(result.getMessage());
            } else {
                walletBalance = result.getData().getTotalWalletMoney();
                couponNum = result.getData().getCouponNum();
                totalIntegral = result.getData().getTotalIntegral();
                // At 100 points per yuan, 5000 points allow at most 50. If that exceeds the total,
                // the cap becomes the integer part plus one, for example 31 for a total of 30.5.
                maxIntegral = totalIntegral / 100;
                subject = result.getData().getBody();
                if (maxIntegral > totalPrice) {
                    maxIntegral = (int) totalPrice + 1;
                }
                StringBuilder builder = new StringBuilder();
                builder.append("共").append(totalIntegral).append("马币");
                textMbLeft.setText(builder.toString());
                textCoupons.setText(String.valueOf(couponNum) + "张可用");
                // Recomputes now that walletBalance is known, which also reveals the balance label
                // when the balance is positive.
                refreshAmounts();
            }
        }
    }

    /**
     * Asks the server for an Alipay order number; status 1 starts Alipay with it and status 0
     * shows the server's message.
     */
    class AliPayTask extends
            ContextTask<String, AliPayOutput> {
        int orderId;
        View view;
        String couponId;

        public AliPayTask(Context context, int orderId,
                          String couponId, View view) {
            super(context);
            this.orderId = orderId;
            this.couponId = couponId;
            this.view = view;
        }

        @Override
        protected AliPayOutput doInBackground(String... strings)
                throws IOException {
            AliPayOutput result;
            AppApi api = new AppApi();
            // Combined orders fill the shared multiOrderData with user, token, points and the
            // current coupon id before the call. Single orders build a SavePriceInput that goes to
            // the mall or express call depending on source.
            if (from.equals("MULTILIST")) {
                multiOrderData.setUserID(MyApplication.accessToken
                        .getUserInfo().getUserID());
                multiOrderData.setToken(MyApplication.accessToken.getToken());
                multiOrderData.setIntegralNum(usedIntegral * 100);
                multiOrderData.setUserCouponID(PayActivity.this.couponId);
                result = api.prepareCombinedAlipay(multiOrderData);
            } else {
                LogUtils.log("sFrom:" + from);
                SavePriceInput aliPayInput = new SavePriceInput();
                aliPayInput.setOrderID(orderId);
                // Sends the full price as text and the reduced payable sum as a float, with points
                // in raw units.
                aliPayInput.setPrice(String.valueOf(totalPrice));
                aliPayInput.setUserCouponID(couponId);
                aliPayInput.setIntegralNum(usedIntegral * 100);
                aliPayInput.setToken(MyApplication.accessToken.getToken());
                aliPayInput.setUserCouponID(PayActivity.this.couponId);
                aliPayInput.setOrderSN(orderSn);
                aliPayInput.setPaymentMoney(payableMoney);
                if (hideChaJia) {
                    aliPayInput.setIsBuChaJia(1);
                }
                aliPayInput.setUserID(MyApplication.accessToken.getUserInfo
                        ().getUserID());
                if (from.equals("WEB")) {
                    result = api.prepareMallAlipay(aliPayInput);
                } else {
                    result = api.prepareExpressAlipay(aliPayInput);
                }
            }
            return result;
        }

        @Override
        protected void onSuccess(AliPayOutput result) {
            if (result.getStatus() == 0) {
                getToastHelper().show(result.getMessage());
            } else if (result.getStatus() == 1) {
                // The number from the server's reply becomes the order number inside the Alipay
                // order string.
                payWithAlipay(view, result.getData().getData());
            }
        }
    }

    /**
     * Pays from the in-app wallet behind a loading dialog; onClick starts it only after the
     * balance check.
     */
    class WalletPayTask extends
            ContextTask<String, BaseOutput> {
        private LoadingDialog loadingDialog;

        public WalletPayTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            // The dialog is created before super.shouldExecute, so both later callbacks can
            // dismiss it.
            loadingDialog = new LoadingDialog(PayActivity.this);
            loadingDialog.startLoading();
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(BaseOutput result, Exception exception) {
            super.onPostExecute(result, exception);
            loadingDialog.dismissLoading();
        }

        @Override
        protected BaseOutput doInBackground(String... params) throws
                Exception {
            AppApi appApi = new AppApi();
            BaseOutput response;
            if (from.equals("MULTILIST")) {
                multiOrderData.setUserID(MyApplication.accessToken.getUserInfo()
                        .getUserID());
                multiOrderData.setToken(MyApplication.accessToken.getToken());
                multiOrderData.setIntegralNum(usedIntegral * 100);
                multiOrderData.setUserCouponID(couponId);
                response = appApi.payCombinedWallet(multiOrderData);
            } else {
                WalletPayInput walletPayInput = new WalletPayInput();
                walletPayInput.setUserID(MyApplication.accessToken
                        .getUserInfo().getUserID());
                walletPayInput.setUserCouponID(couponId);
                walletPayInput.setIntegralNum(usedIntegral * 100);
                walletPayInput.setToken(MyApplication.accessToken.getToken());
                walletPayInput.setWalletMoney(payableMoney);
                walletPayInput.setOrderID(orderId);
                walletPayInput.setPrice(totalPrice);
                if (hideChaJia) {
                    walletPayInput.setIsBuChaJia(1);
                }
                if (from.equals("WEB")) {
                    response = appApi.payMallByWallet(walletPayInput);
                } else {
                    response = appApi.payExpressByWallet(walletPayInput);
                }
            }
            return response;
        }

        @Override
        protected void onSuccess(BaseOutput result) {
            // Guarded by isLoading because onPostExecute dismisses the same dialog.
            if (loadingDialog.isLoading()) {
                loadingDialog.dismissLoading();
            }
            if (result.getStatus() == 0) {
                getToastHelper().show(result.getMessage());
            } else if (result.getStatus() == 1) {
                // A "WEB" caller gets RESULT_WEB_PAID with the coupon id and paid sum, and this
                // screen closes. Other sources open PaySuccess with the sum, source and order id,
                // and this screen also closes.
                if (from.equals("WEB")) {
                    Intent intent = new Intent();
                    intent.putExtra("couponID", couponId);
                    intent.putExtra("payCount", payableMoney);
                    setResult(RESULT_WEB_PAID, intent);
                    finish();
                } else {
                    Intent intent = new Intent(PayActivity.this,
                            PaySuccess.class);
                    intent.putExtra("count", payableMoney);
                    intent.putExtra("from", from);
                    intent.putExtra("orderID", orderId);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    /**
     * Settles an order whose payable sum is 0 without an outside provider, once points and coupon
     * cover it; it mirrors the wallet task, with its own loading dialog.
     */
    class ZeroPayTask extends ContextTask<String, BaseOutput> {
        LoadingDialog loadingDialog;

        public ZeroPayTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            loadingDialog = new LoadingDialog(PayActivity.this);
            loadingDialog.startLoading();
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(BaseOutput result, Exception exception) {
            super.onPostExecute(result, exception);
            loadingDialog.dismissLoading();
        }

        @Override
        protected BaseOutput
        doInBackground(String... params)
                throws Exception {
            AppApi appApi = new AppApi();
            BaseOutput responseOutPut;
            // Uses the same request shape as the wallet task minus the wallet amount: points in
            // raw units, the coupon id and the full price.
            if (from.equals("MULTILIST")) {
                multiOrderData.setUserID(MyApplication.accessToken.getUserInfo()
                        .getUserID());
                multiOrderData.setToken(MyApplication.accessToken.getToken());
                multiOrderData.setIntegralNum(usedIntegral * 100);
                multiOrderData.setUserCouponID(couponId);
                responseOutPut = appApi.payCombinedNoThirdParty(multiOrderData);
            } else {
                PayCountZeroInput zeroPayInput = new PayCountZeroInput();
                zeroPayInput.setToken(MyApplication.accessToken.getToken());
                zeroPayInput.setUserID(MyApplication.accessToken.getUserInfo().getUserID
                        ());
                zeroPayInput.setOrderID(orderId);
                zeroPayInput.setUserCouponID(couponId);
                zeroPayInput.setIntegralNum(usedIntegral * 100);
                zeroPayInput.setPrice(totalPrice);
                if (hideChaJia) {
                    zeroPayInput.setIsBuChaJia(1);
                }
                if (from.equals("WEB")) {
                    responseOutPut = appApi.payMallNoThirdParty(zeroPayInput);
                } else {
                    responseOutPut =
                            appApi.payExpressNoThirdParty(zeroPayInput);
                }
            }
            return responseOutPut;
        }

        @Override
        protected void onSuccess(BaseOutput result) {
            // Guarded the same way as in the wallet task, since onPostExecute dismisses this
            // dialog too.
            if (loadingDialog.isLoading()) {
                loadingDialog.dismissLoading();
            }
            if (result.getStatus() == 0) {
                getToastHelper().show(result.getMessage());
            } else if (result.getStatus() == 1) {
                // A "WEB" success returns the same result as the wallet path; other sources open
                // PaySuccess with the sum, source and order id.
                if (from.equals("WEB")) {
                    Intent intent = new Intent();
                    intent.putExtra("couponID", couponId);
                    intent.putExtra("payCount", payableMoney);
                    setResult(RESULT_WEB_PAID, intent);
                    finish();
                } else {
                    Intent intent = new Intent(PayActivity.this,
                            PaySuccess.class);
                    intent.putExtra("count", payableMoney);
                    intent.putExtra("from", from);
                    intent.putExtra("orderID", orderId);
                    // Unlike the wallet path, this screen stays open underneath with request code 1.
                    startActivityForResult(intent, 1);
                }
            }
        }
    }
}
