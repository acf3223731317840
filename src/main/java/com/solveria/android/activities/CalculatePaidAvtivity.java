/*
 * Computes a shipping fee from user picks in one of two modes chosen by the "type" extra. In type
 * 3 the sender and receiver points come from a map picker as latitude and longitude, the company
 * row is hidden and weights run from 3 to 7 kg. In every other type the destination is an Address
 * record, a company must be chosen and weights run from 1 to 3 kg. Picks return through
 * onActivityResult under request codes 1 (origin), 2 (destination) and 3 (company), and a bottom
 * dialog sets the weight. Submitting validates the picks, then runs one of two background tasks
 * that post the price as a message to messageHandler.
 */
package com.solveria.android.activities;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.Address;
import com.solveria.android.bean.CalculateDeliverOutput;
import com.solveria.android.bean.CalculateWeightOutput;
import com.solveria.android.bean.ExpressCompany;
import com.solveria.android.bean.request.CalculateDeliverInput;
import com.solveria.android.bean.request.CalculateWeightInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.text.DecimalFormat;

public class CalculatePaidAvtivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the destination picker in both modes. onActivityResult reads the reply
     * differently depending on type.
     */
    public static final int REQUEST_ADDRESS = 2;
    /**
     * This field is static, so all instances share it and each onCreate replaces it. Both tasks
     * post what=1 messages carrying a "price" float to it.
     */
    private static Handler messageHandler;
    private Button submitButton;
    private RelativeLayout senderRow;
    private RelativeLayout receiverRow;
    private RelativeLayout companyRow;
    private RelativeLayout weightRow;
    /**
     * A value of 3 selects map and coordinate pricing. Any other value, including the default 0,
     * selects address and company pricing.
     */
    int type;
    private ImageView logoView;
    private TextView companyNameView;
    private TextView senderView;
    private TextView receiverView;
    TextView weightView;
    TextView countView;
    private LinearLayout thingLayout;
    EditText thingEdit;
    private TextView thingSixView;
    /**
     * Stays null until a company is returned under request code 3. Outside type 3, submit refuses
     * to compute while it is null.
     */
    private ExpressCompany company = null;
    /**
     * Set from a destination pick outside type 3. CalculateWeightTask reads its province.
     */
    private Address address;
    /**
     * Coordinates are kept as strings exactly as the map picker returns them and are passed
     * unchanged to CalculateDeliverTask.
     */
    private String fromLng;
    private String fromLat;
    private String toLng;
    private String toLat;
    DecimalFormat decimalFormat;
    private ImageView selectIcon;
    /**
     * Weight in kg sent with either request. setupMode sets the starting value and the dialog's
     * preset options change it.
     */
    float weight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculate_pay);
        setToolbarTitle("运费计算");

        type = getIntent().getIntExtra("type", 0);
        // Views must be bound before setupMode and bindClickListeners use them.
        bindViews();
        setupMode();
        bindClickListeners();
        initHandler();

    }

    private void initHandler() {
        messageHandler = new CalculatePriceHandler(this);
    }

    /**
     * 底部个view添加监听
     */
    private void bindClickListeners() {
        // The sender row gets its listener only in setupMode for type 3, so outside that mode
        // tapping it does nothing.
        receiverRow.setOnClickListener(this);
        companyRow.setOnClickListener(this);
        weightRow.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    /**
     * 绑定页面view
     */
    private void bindViews() {
        senderRow = (RelativeLayout) findViewById(R.id.ll_select_post);
        receiverRow = (RelativeLayout) findViewById(R.id.ll_select_rec);
        companyRow = (RelativeLayout) findViewById(R.id.ll_select_com);
        weightRow = (RelativeLayout) findViewById(R.id.ll_select_post_weight);
        weightView = (TextView) findViewById(R.id.tv_cal_weight);
        senderView = (TextView) findViewById(R.id.tv_sender);
        receiverView = (TextView) findViewById(R.id.tv_rec);
        logoView = (ImageView) findViewById(R.id.image_ex_logo);
        companyNameView = (TextView) findViewById(R.id.btn_select_com);
        submitButton = (Button) findViewById(R.id.btn_caculate);
        countView = (TextView) findViewById(R.id.tv_caculate_count);
        selectIcon = (ImageView) findViewById(R.id.iv_select);
    }

    /**
     * 根据type设置不同的视图
     */
    private void setupMode() {
        // Type 3 enables the sender row, hides the company picker and clears the sender text so
        // the hint shows. It starts at 3 kg, matching the first preset; other types start at 1 kg.
        if (type == 3) {
            selectIcon.setVisibility(View.VISIBLE);
            senderRow.setOnClickListener(this);
            companyRow.setVisibility(View.GONE);
            senderView.setText("");
            senderView.setHint("请选择寄出地");
            weight = 3;
            weightView.setText("3kg");
        } else {
            weight = 1;
        }
    }

    //回调处理
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 1 is started only by the type-3 origin row. Its reply carries the
            // address text and the coordinates as strings.
            case 1:
                if (resultCode == RESULT_OK) {
                    senderView.setText(data.getStringExtra("address"));
                    fromLng = data.getStringExtra("lng");
                    fromLat = data.getStringExtra("lat");
                }
                break;
            case REQUEST_ADDRESS:
                if (resultCode == RESULT_OK) {
                    if (type != 3) {
                        // Outside type 3 the picker returns an Address under "data". For example,
                        // province "A", a null city and area "C" display as "AC".
                        address = (Address) data.getSerializableExtra("data");
                        receiverView.setText(emptyIfNull(address.getProvince()) + emptyIfNull(address.getCity()) + emptyIfNull(address.getArea()));
                    } else {
                        // In type 3 the map picker's text and coordinates become the destination.
                        receiverView.setText(data.getStringExtra("address"));
                        toLng = data.getStringExtra("lng");
                        toLat = data.getStringExtra("lat");
                    }
                }
                break;
            case 3:
                if (RESULT_OK == resultCode) {
                    company = (ExpressCompany) data.getSerializableExtra("com");
                    companyNameView.setText(company.getExpressCompanyName());
                    companyNameView.setTextSize(15f);
                    logoView.setVisibility(View.VISIBLE);
                    // The logo is first looked up as a bundled drawable named from the company id,
                    // so id 12 gives "exp12". getIdentifier returns 0 when no such drawable
                    // exists. In that case the image is loaded from the company's logo URL, with a
                    // placeholder shown while loading and on failure.
                    String logoName = "exp" + company.getExpressCompanyID();
                    int logoID = getResources().getIdentifier(logoName, "drawable", getPackageName());
                    if (logoID != 0) {
                        logoView.setImageResource(logoID);
                    } else {
                        BitmapUtils loader = new BitmapUtils(this);
                        BitmapDisplayConfig options = new BitmapDisplayConfig();
                        options.setLoadingDrawable(getResources().getDrawable(R.drawable.bg_img_load_small));
                        options.setLoadFailedDrawable(getResources().getDrawable(R.drawable.bg_img_load_small));
                        loader.display(logoView, company.getLogoURL(), options);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 为null或空时返回空串
     */
    private String emptyIfNull(final String str) {
        // TextUtils.isEmpty treats both null and "" as empty, so either becomes "" and the
        // concatenation never prints "null".
        return TextUtils.isEmpty(str) ? "" : str;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_select_post://寄出地
                // Only type 3 lets the user pick the origin, through the map screen under request
                // code 1.
                if (type == 3) {
                    startActivityForResult(new Intent(getApplicationContext(), SelectAreaThroughMapActivity.class), 1);
                }


                break;
            case R.id.ll_select_rec://收货地
                if (type == 3) {
                    startActivityForResult(new Intent(getApplicationContext(), SelectAreaThroughMapActivity.class), REQUEST_ADDRESS);
                } else {
                    Intent intent = new Intent(getApplicationContext(), SelectAreaActivity.class);
                    intent.addFlags(2);
                    startActivityForResult(intent, REQUEST_ADDRESS);
                }

                break;
            case R.id.ll_select_com://公司
                startActivityForResult(new Intent(getApplicationContext(), SelectComActivity.class), 3);

                break;
            case R.id.ll_select_post_weight://重量
                showWeightDialog();

                break;
            case R.id.btn_caculate://提交计算

                // Checks run in order: origin (type 3 only), then destination for both modes, then
                // company outside type 3. The first check that fails shows a toast and nothing is
                // sent.
                if (type == 3 && TextUtils.isEmpty(senderView.getText())) {
                    getToastHelper().show("请选择寄出地！");
                    break;
                }
                if (TextUtils.isEmpty(receiverView.getText().toString())) {
                    getToastHelper().show("请选择目的地！");

                } else {
                    if (type != 3 && company == null) {
                        getToastHelper().show("请选择快递公司！");
                    } else {

                        //开始计算价格
                        if (type != 3) {//用户计算


                            // Relies on address having been set in onActivityResult together with
                            // the destination text.
                            CalculateWeightTask task = new CalculateWeightTask(this);
                            task.execute(new String[]{""});
                        } else if (type == 3) {

                            // Type 3 prices by the stored coordinates instead of by address and
                            // company.
                            CalculateDeliverTask task = new CalculateDeliverTask(this);
                            task.execute(new String[]{""});
                        }
                    }
                }

                break;
            case R.id.tv_gv_item_select_thing_1://重量1
                // Presets map to different weights in each mode: option n gives n + 2 kg in type 3
                // and 0.5 + 0.5n kg otherwise. For example, option 4 gives 6 kg or 2.5 kg. Each
                // preset also updates the label and closes the dialog.
                if (type == 3) {
                    weightView.setText("3kg");
                    weight = 3;
                } else {
                    weightView.setText("1kg");
                    weight = 1;
                }
                dialog.dismiss();
                break;
            case R.id.tv_gv_item_select_thing_2://重量2
                if (type == 3) {
                    weightView.setText("4kg");
                    weight = 4;
                } else {
                    weightView.setText("1.5kg");
                    weight = 1.5f;
                }
                dialog.dismiss();
                break;
            case R.id.tv_gv_item_select_thing_3://重量3
                if (type == 3) {
                    weightView.setText("5kg");
                    weight = 5;
                } else {
                    weightView.setText("2kg");
                    weight = 2;
                }
                dialog.dismiss();
                break;
            case R.id.tv_gv_item_select_thing_4://重量4
                if (type == 3) {
                    weightView.setText("6kg");
                    weight = 6;
                } else {
                    weightView.setText("2.5kg");
                    weight = 2.5f;
                }
                dialog.dismiss();
                break;
            case R.id.tv_gv_item_select_thing_5://重量5
                if (type == 3) {
                    weightView.setText("7kg");
                    weight = 7;
                } else {
                    weightView.setText("3kg");
                    weight = 3;
                }
                dialog.dismiss();
                break;
            case R.id.tv_gv_item_select_thing_6://重量
                // The sixth option sets no weight. It reveals the custom entry area, focuses its
                // text field and opens the keyboard.
                thingLayout.setVisibility(View.VISIBLE);

                thingEdit.setFocusable(true);
                thingEdit.requestFocus();
                InputMethodManager inputManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(thingEdit, 0);
                //不可选了
                thingSixView.setEnabled(false);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the most recent weight dialog so the preset clicks in onClick can dismiss it. It is
     * reassigned on each showWeightDialog call.
     */
    Dialog dialog;

    /**
     * 显示选择重量的底部对话框
     */
    private void showWeightDialog() {
        // Each call builds a new dialog and fresh views, and repoints thingLayout, thingEdit and
        // thingSixView to them, so onClick acts on the latest dialog.
        dialog = new Dialog(this, R.style.dialog_select_thing);

        View inflate = getLayoutInflater().inflate(R.layout.dialog_select_weight_culculate, null);
        ImageView closeIv = (ImageView) inflate.findViewById(R.id.iv_close);
        thingLayout = (LinearLayout) inflate.findViewById(R.id.ll_select_thing);
        thingEdit = (EditText) inflate.findViewById(R.id.et_thing_dialog);
        Button confirm = (Button) inflate.findViewById(R.id.btn_confirm);
        TextView btLeft1 = (TextView) inflate.findViewById(R.id.tv_gv_item_select_thing_1);
        TextView btLeft2 = (TextView) inflate.findViewById(R.id.tv_gv_item_select_thing_2);
        TextView btRight1 = (TextView) inflate.findViewById(R.id.tv_gv_item_select_thing_3);
        TextView btRight2 = (TextView) inflate.findViewById(R.id.tv_gv_item_select_thing_4);
        TextView tvFive = (TextView) inflate.findViewById(R.id.tv_gv_item_select_thing_5);
        thingSixView = (TextView) inflate.findViewById(R.id.tv_gv_item_select_thing_6);
        btLeft1.setOnClickListener(this);
        btLeft2.setOnClickListener(this);
        btRight1.setOnClickListener(this);
        btRight2.setOnClickListener(this);
        tvFive.setOnClickListener(this);
        thingSixView.setOnClickListener(this);
        // Type 3 relabels the five presets to match the weights onClick assigns in that mode.
        if (type == 3) {
            btLeft1.setText("3kg");
            btLeft2.setText("4kg");
            btRight1.setText("5kg");
            btRight2.setText("6kg");
            tvFive.setText("7kg");

        }

        closeIv.setOnClickListener(new WeightChoiceListener(this));
        confirm.setOnClickListener(new CustomWeightClickListener(this));

        // The window attributes are changed after show so the dialog sits at the bottom edge at
        // full screen width. The keyboard starts hidden and resizes the window when it appears.
        dialog.setContentView(inflate);
        dialog.show();
        // 获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        Display d = this.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        // 设置窗口弹出位置
        lp.x = 0;
        lp.y = 0;
        // 窗口宽度为屏幕宽度
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }


    /**
     * Asks the server for a price from the weight, the destination province and the company; used
     * outside type 3.
     */
    class CalculateWeightTask extends ContextTask<String, CalculateWeightOutput> {

        CalculateWeightTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            // Disables submit before deferring to the base class's decision; onPostExecute turns
            // it back on.
            submitButton.setEnabled(false);
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(CalculateWeightOutput output, Exception error) {
            super.onPostExecute(output, error);
            // Re-enabled whatever the outcome, including when error is set.
            submitButton.setEnabled(true);
        }

        @Override
        protected CalculateWeightOutput doInBackground(String... voids) throws Exception {
            CalculateWeightInput input = new CalculateWeightInput();
            input.setWeight(weight);
            //寄出地为空
            input.setFromWhere("");
            input.setToWhere(address.getProvince());
            input.setExpressCompanyID((int) company.getExpressCompanyID());
            // Needs MyApplication.accessToken to be non-null; otherwise calling getToken throws
            // here.
            input.setToken(MyApplication.accessToken.getToken());
            AppApi api = new AppApi();
            return api.calculateExpressPrice(input);
        }

        @Override
        protected void onSuccess(CalculateWeightOutput output) {
            // Status 0 shows the server's message. Status 1 posts the price under "price" with
            // what=1. Any other status does nothing.
            if (output.getStatus() == 0) {
                getToastHelper().show(output.getMessage());
            } else if (output.getStatus() == 1) {
                Message message = new Message();
                message.what = 1;
                Bundle b = new Bundle();
                b.putFloat("price", output.getData().getPrice());
                message.setData(b);
                messageHandler.sendMessage(message);
            }

        }
    }

    /**
     * Asks the server for a price from the two coordinate pairs and the weight; used in type 3.
     */
    class CalculateDeliverTask extends ContextTask<String, CalculateDeliverOutput> {

        CalculateDeliverTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            submitButton.setEnabled(false);
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(CalculateDeliverOutput output, Exception error) {
            super.onPostExecute(output, error);
            submitButton.setEnabled(true);
        }

        @Override
        protected CalculateDeliverOutput doInBackground(String... voids) throws Exception {
            CalculateDeliverInput input = new CalculateDeliverInput();
            input.setFromLat(fromLat);
            input.setFromLng(fromLng);
            input.setToLat(toLat);
            input.setToLng(toLng);
            input.setWeight(weight);
            input.setToken(MyApplication.accessToken.getToken());
            AppApi api = new AppApi();
            return api.calculateDeliverByLatLng(input);
        }

        @Override
        protected void onSuccess(CalculateDeliverOutput output) {
            // Unlike the weight task, status 0 also posts a price of 0 after the toast, so the
            // handler receives a price in both cases.
            if (output.getStatus() == 0) {
                getToastHelper().show(output.getMessage());
                Message message = new Message();
                message.what = 1;
                Bundle b = new Bundle();
                b.putFloat("price", 0);
                message.setData(b);
                messageHandler.sendMessage(message);
            } else if (output.getStatus() == 1) {
                Message message = new Message();
                message.what = 1;
                Bundle b = new Bundle();
                b.putFloat("price", output.getData().getPrice());
                message.setData(b);
                messageHandler.sendMessage(message);
            }

        }
    }

}
