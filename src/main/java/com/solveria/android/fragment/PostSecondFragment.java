/*
 * Collects the second step of placing a delivery order (sender and receiver addresses, express
 * company, item, weight, product type, payment mode and, for flash delivery, a send time), asks
 * the server for a price and then books the order. onCreate reads the order type and company
 * details from the arguments, and onCreateView binds a different set of views for flash delivery
 * than for other types, applies type defaults, wires listeners and creates the static message
 * handler. onViewCreated starts GetOrderPreTask, which fills in default addresses, company and
 * price. Each later choice updates shared state (the has-flags, weight, productType, orderMode,
 * codMode, price, isToPay) and calls tryCalculate, which starts CalculateWeightTask only once
 * every input that type needs is present. BookOrderTask first asks whether the order is a
 * duplicate, then creates it and opens either the payment screen or the success screen.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.util.SparseArray;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.solveria.android.Base.BaseFragment;
import com.solveria.android.Base.XmApplication;
import com.solveria.android.MyView.CheckSwitchButton;
import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.MyView.TimeSelectDialog;
import com.solveria.android.R;
import com.solveria.android.Utils.LogUtils;
import com.solveria.android.activities.PayActivity;
import com.solveria.android.activities.PostSuccessActivity;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.Address;
import com.solveria.android.bean.BookOrderOutput;
import com.solveria.android.bean.CalculateWeightOutput;
import com.solveria.android.bean.ExpressCompany;
import com.solveria.android.bean.GetOrderPreOutput;
import com.solveria.android.bean.QYComOutput;
import com.solveria.android.bean.request.BookOrderInput;
import com.solveria.android.bean.request.CalculateWeightInput;
import com.solveria.android.bean.request.GetOrderPreInput;
import com.solveria.android.task.AddCompanyTask;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * The hosting activity must implement OnFragmentInteractionListener, because onAttach casts it and
 * throws otherwise. Views are bound according to orderType, so flash-only views are null for the
 * other types and the reverse; any new code that touches them must repeat the same type checks.
 */
public class PostSecondFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Bundle keys used by newInstance and onCreate. The key strings do not follow the factory's
     * parameter order: the short name (third factory argument) is stored under ARG_SHORT_NAME
     * ("param4") and the company id (fourth argument) under ARG_QY_COMPANY_ID ("param3"). Both
     * places use the constants, so the values still round-trip correctly.
     */
    private static final String ARG_TYPE = "param1";
    private static final String ARG_COMPANY_NAME = "param2";
    private static final String ARG_QY_COMPANY_ID = "param3";
    private static final String ARG_SHORT_NAME = "param4";
    /**
     * Request codes matched in onActivityResult. They must stay distinct from each other and from
     * REQUEST_SELECT_COMPANY (0), or results from the address pickers would be routed to the wrong
     * branch.
     */
    static final int REQUEST_SENDER_ADDRESS = 16;
    static final int REQUEST_RECEIVER_ADDRESS = 32;

    static final int REQUEST_SELECT_COMPANY = 0;

    private Button submitButton;
    private RelativeLayout addSenderButton;
    private RelativeLayout addReceiverLayout;
    private LinearLayout selectComLayout;
    private OnFragmentInteractionListener listener;
    private RelativeLayout senderInfoLayout;
    private RelativeLayout receiverInfoLayout;
    private TextView senderNameText;
    private TextView receiverNameText;
    private TextView senderPhoneText;
    private TextView receiverPhoneText;
    private TextView senderAddressText;
    private TextView receiverAddressText;
    private ImageView clearImage;

    /**
     * One of the PostFragment type constants (personal, company or flash delivery). It decides
     * which views bindViews looks up, which defaults updateByType applies, whether a price is
     * calculated and which fields BookOrderTask sends. It stays 0 when the fragment has no
     * arguments.
     */
    int orderType;
    String shortName;
    int qyCompanyId;


    /**
     * Readiness flags checked by tryCalculate. Choosing a company or an address sets them to true.
     * For personal orders, result code 5 from an address picker clears the address flags again.
     * hasCompany is never reset to false in this class.
     */
    boolean hasCompany = false;
    boolean hasSenderAddress = false;
    boolean hasReceiverAddress = false;
    /**
     * Sent as the send time of flash-delivery orders in BookOrderTask. No method shown here
     * assigns it.
     */
    String sendFlashTime;
    private LinearLayout selectTimeLayout;
    private Button normalTypeButton;
    private TextView nextDayTypeText;
    private Button nextDayMorningTypeButton;
    private LinearLayout orderTypeLayout;
    private RelativeLayout comTypeLayout;

    /**
     * Express product type sent to both the price calculation and the booking. It is 0 until a
     * product button is chosen; onClick sets 1, 2 or 3 for the three buttons, and
     * selectNormalType(true) sets 1.
     */
    private int productType = 0;

    private ImageView companyLogo;
    private TextView senderHint;
    private TextView receiverHint;
    private CheckSwitchButton postSwitch;

    /**
     * Both dialogs are rebuilt on every show call. The option listeners dismiss them through these
     * fields, so a field always refers to the most recently shown dialog.
     */
    Dialog thingDialog;
    Dialog weightDialog;

    /**
     * Hidden rows holding the free-text input of each dialog. The listeners reveal them when the
     * "other" option is tapped.
     */
    private LinearLayout thingInputLayout;
    private LinearLayout weightInputLayout;

    TextView postSecondIsText;

    EditText thingInput;
    EditText weightInput;
    TextView payTypeText;
    EditText memoInput;
    TextView thingsText;
    TextView weightText;
    TextView selectTimeText;
    private TextView selectComText;
    TextView feeText;
    TextView feeSubText;
    Address senderAddress;
    Address receiverAddress;
    ExpressCompany expressCompany;
    private LinearLayout secondSelectLayout;
    private LinearLayout weightLayout;

    DecimalFormat priceFormat;
    /**
     * Static, so every instance of this fragment shares it, and each onCreateView replaces it with
     * a handler for the newest instance. The code posts message what=1 after the price or pay
     * state changes and what=3 after a flash price calculation is rejected.
     */
    static Handler messageHandler;
    /**
     * Price last returned by the server. A value of 0 means nothing has to be paid online, so
     * isToPay becomes false. It is sent with personal and flash bookings and passed to PayActivity
     * as text.
     */
    float price;
    /**
     * Distance returned with the price by the pre-order and calculation responses.
     */
    float distance;
    private float weight;
    private String companyName;
    private LinearLayout codLayout;

    private TextView otherWeightText;

    private LinearLayout orderTypeContainer;
    private TextView otherThingText;

    /**
     * Keeps showDuplicateDialog from opening a second dialog. Once this flag is true the method
     * returns at once.
     */
    boolean dialogShown = false;
    /**
     * Static so that onDestroy can dismiss it. It holds the last dialog built by any instance.
     */
    static ConfirmDialog duplicateOrderDialog;

    /**
     * Decides the screen that opens after a successful booking: true leads to PayActivity, false
     * to PostSuccessActivity. Company orders never go to payment, whatever this flag holds.
     */
    boolean isToPay = false;

    /**
     * Payment mode. It starts at 1, and CompanyQueryTask sets it to 2. For flash orders
     * BookOrderTask sends order type 2 plus the company id when it is 2, and order type 1 when it
     * is 1 or 3. tryCalculate skips flash calculation when it is 3, and CalculateWeightTask sets
     * isToPay to true only when it is 1.
     */
    int orderMode = 1;
    /**
     * Cash-on-delivery flag, sent to the server as IsDaoFu. setWeight and the personal branch of
     * tryCalculate act only while it is 0.
     */
    int codMode = 0;
    /**
     * Copied from the pre-order response, which reports whether the user has no stored receiver or
     * sender address.
     */
    int receiverEmpty = 0;
    int senderEmpty = 0;
    /**
     * Options handed to TimeSelectDialog when the send-time picker opens.
     */
    SparseArray<Integer> optionMap;

    /**
     * Loads pre-order defaults once the view exists, so its onSuccess can write straight into the
     * bound views.
     */
    class GetOrderPreTask extends ContextTask<String, GetOrderPreOutput> {

        public GetOrderPreTask(Context context) {
            super(context);
        }


        @Override
        protected boolean shouldExecute() {
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(GetOrderPreOutput getOrderPreOutput, Exception e) {
            super.onPostExecute(getOrderPreOutput, e);
        }

        @Override
        protected GetOrderPreOutput doInBackground(String... params) throws Exception {
            AppApi appApi = new AppApi();
            GetOrderPreInput input = new GetOrderPreInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            input.setIsSendFlash(getSendFlashFlag(orderType));
            return appApi.getPreOrderInfo(input);
        }

        @Override
        protected void onSuccess(GetOrderPreOutput getOrderPreOutput) throws NullPointerException {
            if (getOrderPreOutput != null && getOrderPreOutput.getStatus() != 0) {
                senderEmpty = getOrderPreOutput.getData().getIsSenderEmpty();
                receiverEmpty = getOrderPreOutput.getData().getIsReciverEmpty();


                if (senderAddress == null && getOrderPreOutput.getData().getSender() != null && getOrderPreOutput.getData().getSender().getAddressID() != 0) {
                    setSender(getOrderPreOutput.getData().getSender());
                }

                if (receiverAddress == null && getOrderPreOutput.getData().getReciver() != null && getOrderPreOutput.getData().getReciver().getAddressID() != 0) {
                    setReceiver(getOrderPreOutput.getData().getReciver());
                }

                // Flash delivery has no company selector (updateByType hides it, and comTypeLayout
                // is not bound), so the default company is applied only for the other types.
                if (orderType != PostFragment.TYPE_FLASH_DELIVERY) {
                    setExpressCompany(getOrderPreOutput.getData().getDefaultExpressInfo());
                }

                price = getOrderPreOutput.getData().getPrice();
                // For personal orders updateByType disabled the submit button, and it stays
                // disabled until this response arrives. From here isToPay follows the price: 0
                // means pay nothing online.
                submitButton.setEnabled(true);
                if (price == 0) {
                    isToPay = false;
                } else {
                    isToPay = true;
                }
                distance = getOrderPreOutput.getData().getDistance();

                // Company orders post no message here, because their fee label already reads the
                // contract-price text set in updateByType.
                if (orderType == PostFragment.TYPE_PERSONAL) {
                    Message message = new Message();
                    message.what = 1;
                    messageHandler.sendMessage(message);
                } else if (orderType == PostFragment.TYPE_FLASH_DELIVERY) {
                    Message msg = new Message();
                    msg.what = 1;
                    messageHandler.sendMessage(msg);
                }

            }
        }


    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment PostSecondFragment.
     */
    public static PostSecondFragment newInstance(int param1, String param2, String param3, int param4) {
        // The third and fourth factory arguments are stored under the keys with the other's
        // numbering (see the key constants). Callers must pass the short name third and the
        // company id fourth.
        PostSecondFragment fragment = new PostSecondFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_TYPE, param1);
        args.putString(ARG_COMPANY_NAME, param2);
        args.putInt(ARG_QY_COMPANY_ID, param4);
        args.putString(ARG_SHORT_NAME, param3);
        fragment.setArguments(args);
        return fragment;
    }

    public PostSecondFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments every field keeps its default (orderType 0, null names, company id 0),
        // so none of the type branches below apply.
        if (getArguments() != null) {
            orderType = getArguments().getInt(ARG_TYPE);
            companyName = getArguments().getString(ARG_COMPANY_NAME);
            shortName = getArguments().getString(ARG_SHORT_NAME);
            qyCompanyId = getArguments().getInt(ARG_QY_COMPANY_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: bindViews must run before updateByType and setListeners, because both
        // read the views it assigns. initHandler runs last, before any task can post a message.
        View view = inflater.inflate(R.layout.fragment_post_second, container, false);
        bindViews(view);
        updateByType();
        setListeners();
        initHandler();
        return view;
    }

    /**
     * A new handler is made on every view creation and stored in the static field, so messages
     * always reach the newest fragment instance.
     */
    private void initHandler() {
        messageHandler = new PriceUpdateHandler(this);

    }

    private void bindViews(View view) {
        // Lookups common to all order types are unconditional. Flash-only views (time selector,
        // pay type) and non-flash views (product-type buttons) are looked up only in their own
        // branch and stay null otherwise.
        addSenderButton = (RelativeLayout) view.findViewById(R.id.add_post_address_btn);
        addReceiverLayout = (RelativeLayout) view.findViewById(R.id.btn_add_receive_address);
        selectComLayout = (LinearLayout) view.findViewById(R.id.ll_select_com);
        selectComText = (TextView) view.findViewById(R.id.btn_select_com);

        if (orderType == PostFragment.TYPE_FLASH_DELIVERY) {
            selectTimeLayout = (LinearLayout) view.findViewById(R.id.ll_select_time);
        }


        submitButton = (Button) view.findViewById(R.id.btn_submit);
        thingsText = (TextView) view.findViewById(R.id.edit_things);
        memoInput = (EditText) view.findViewById(R.id.edit_memo);
        clearImage = (ImageView) view.findViewById(R.id.image_clear2);
        companyLogo = (ImageView) view.findViewById(R.id.image_ex_logo);
        senderHint = (TextView) view.findViewById(R.id.tv_hint_1);
        receiverHint = (TextView) view.findViewById(R.id.tv_hint_2);
        senderInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_1);
        receiverInfoLayout = (RelativeLayout) view.findViewById(R.id.rl_2);
        senderNameText = (TextView) view.findViewById(R.id.text_contact_name_sender);
        senderPhoneText = (TextView) view.findViewById(R.id.text_phone_sender);
        senderAddressText = (TextView) view.findViewById(R.id.text_address_sender);
        senderCompanyText = (TextView) view.findViewById(R.id.list_item_com_sender);
        receiverNameText = (TextView) view.findViewById(R.id.text_contact_name_receiver);
        receiverPhoneText = (TextView) view.findViewById(R.id.text_phone_receiver);
        receiverAddressText = (TextView) view.findViewById(R.id.text_address_receiver);
        receiverCompanyText = (TextView) view.findViewById(R.id.list_item_com_receiver);
        secondSelectLayout = (LinearLayout) view.findViewById(R.id.ll_post_sec_select);
        postSwitch = (CheckSwitchButton) view.findViewById(R.id.csb_post);
        weightLayout = (LinearLayout) view.findViewById(R.id.ll_post_select_weight);
        weightText = (TextView) view.findViewById(R.id.tv_post_second_weight);
        feeText = (TextView) view.findViewById(R.id.tv_post_fee);
        feeSubText = (TextView) view.findViewById(R.id.tv_post_fee_sub);
        // Checked here, before setListeners attaches PaymentCheckedListener, so setting the
        // initial state does not run that listener.
        postSwitch.setChecked(true);
        postSecondIsText = (TextView) view.findViewById(R.id.tv_post_second_is);
        codLayout = (LinearLayout) view.findViewById(R.id.ll_post_isDaofu);
        if (orderType == PostFragment.TYPE_FLASH_DELIVERY) {
            selectTimeText = (TextView) view.findViewById(R.id.btn_select_time);
            orderTypeContainer = (LinearLayout) view.findViewById(R.id.ll_post_orderType);
            payTypeText = (TextView) view.findViewById(R.id.tv_post_second_pay_type);
            orderTypeLayout = (LinearLayout) view.findViewById(R.id.ll_post_orderType);
            orderTypeLayout.setVisibility(View.VISIBLE);
        } else {
            comTypeLayout = (RelativeLayout) view.findViewById(R.id.rl_select_com_type);
            normalTypeButton = (Button) view.findViewById(R.id.tv_type_normal);
            nextDayTypeText = (TextView) view.findViewById(R.id.tv_type_the_nextday);
            nextDayMorningTypeButton = (Button) view.findViewById(R.id.tv_type_the_nextday_mor);
            // The span from index 3 to 13 covers everything after the first three characters: the
            // line break and the bracketed second line, which make the string 13 characters long.
            // That part is drawn at 60% size under the main label.
            SpannableString spannableString = new SpannableString("当日达\n（11点之前下单）");
            spannableString.setSpan(new RelativeSizeSpan(0.6f), 3, 13,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            nextDayTypeText.setText(spannableString);
        }


    }

    /**
     * Applies per-type defaults. Personal orders start with submit disabled and a 1 kg weight.
     * Company orders allow submit at once and show the contract-price fee text, since they are
     * never priced here. Flash orders hide the company and cash-on-delivery rows, show the time
     * and pay-type rows, and default to 3 kg.
     */
    private void updateByType() {
        switch (orderType) {
            case PostFragment.TYPE_PERSONAL:
                submitButton.setEnabled(false);
                weight = 1.0f;
                break;
            case PostFragment.TYPE_COMPANY:
                submitButton.setEnabled(true);
                weight = 1.0f;
                feeText.setText("按合同价结算");
                break;
            case PostFragment.TYPE_FLASH_DELIVERY:
                selectComLayout.setVisibility(View.GONE);
                orderTypeLayout.setVisibility(View.VISIBLE);
                selectTimeLayout.setVisibility(View.VISIBLE);
                codLayout.setVisibility(View.GONE);
                weight = 3.0f;
                weightText.setText("物品重量，默认3kg");
                break;
            default:
                break;
        }
    }

    /**
     * The fragment itself handles the product-type buttons and the weight row through onClick.
     * Most other controls get a dedicated listener object that holds a reference to this fragment.
     * Company selection is wired only for non-flash orders and time selection only for flash,
     * matching the views bindViews looked up.
     */
    private void setListeners() {
        addSenderButton.setOnClickListener(new SenderAddressClickListener(this));
        addReceiverLayout.setOnClickListener(new ReceiverAddressClickListener(this));

        if (orderType == PostFragment.TYPE_FLASH_DELIVERY) {
            selectTimeLayout.setOnClickListener(new SelectTimeClickListener(this));
        } else {
            selectComLayout.setOnClickListener(new SelectCompanyClickListener(this));
            normalTypeButton.setOnClickListener(this);
            nextDayMorningTypeButton.setOnClickListener(this);
            nextDayTypeText.setOnClickListener(this);
        }

        submitButton.setOnClickListener(new OrderSubmitClickListener(this));
        weightLayout.setOnClickListener(this);

        clearImage.setOnClickListener(new ClearFieldClickListener(this));
        secondSelectLayout.setOnClickListener(new ShowThingDialogClickListener(this));
        postSwitch.setOnCheckedChangeListener(new PaymentCheckedListener(this));

        if (orderType == PostFragment.TYPE_FLASH_DELIVERY) {
            orderTypeContainer.setOnClickListener(new SelectPayTypeClickListener(this));
        }

    }

    final void showThingDialog() {
        // Builds a fresh item dialog on each call. show() comes before the window attributes are
        // changed, so the changes apply to a window that already exists. The result is a
        // full-width sheet anchored to the bottom, with the keyboard hidden at first and the
        // layout resized when it appears.
        thingDialog = new Dialog(getActivity(), R.style.dialog_select_thing);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_select_thing, null);

        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);

        thingInputLayout = (LinearLayout) view.findViewById(R.id.ll_select_thing);
        thingInput = (EditText) view.findViewById(R.id.et_thing_dialog);
        final Button button = (Button) view.findViewById(R.id.btn_confirm);
        final TextView text1 = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_1);
        final TextView text2 = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_2);
        final TextView text3 = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_3);
        final TextView text4 = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_4);
        final TextView text5 = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_5);
        otherThingText = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_6);


        // One shared listener serves all six options and tells them apart by view id.
        ThingClickListener clickListener = new ThingClickListener();

        text1.setOnClickListener(clickListener);
        text2.setOnClickListener(clickListener);
        text3.setOnClickListener(clickListener);
        text4.setOnClickListener(clickListener);
        text5.setOnClickListener(clickListener);
        otherThingText.setOnClickListener(clickListener);
        closeView.setOnClickListener(new ClearDialogClickListener(this));
        button.setOnClickListener(new ApplyTextClickListener(this));

        thingDialog.setContentView(view);

        thingDialog.show();
        Display dm = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = thingDialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        params.width = dm.getWidth();

        thingDialog.getWindow().setAttributes(params);
        thingDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        thingDialog.setCanceledOnTouchOutside(true);
        thingDialog.setCancelable(true);
    }

    /**
     * Handles the weight dialog options. Options 1 to 3 are presets: 3, 4 and 5 kg for flash
     * delivery, 1, 1.5 and 2 kg otherwise, matching the labels that showWeightDialog sets. Option
     * 5 means the weight cannot be estimated and stores 0, which setWeight turns into a zero price
     * paid in person. Option 4 opens free-text entry.
     */
    class WeightClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_gv_item_select_thing_1:
                    if (orderType == PostFragment.TYPE_FLASH_DELIVERY) {
                        weightText.setText("3kg");
                        setWeight(3);
                    } else {
                        weightText.setText("1kg");
                        setWeight(1);
                    }

                    // Each preset sets the label before setWeight, so the text and the stored
                    // weight agree when the dialog closes.
                    weightDialog.dismiss();
                    break;

                case R.id.tv_gv_item_select_thing_2:
                    if (orderType == PostFragment.TYPE_FLASH_DELIVERY) {
                        weightText.setText("4kg");
                        setWeight(4);
                    } else {
                        weightText.setText("1.5kg");
                        setWeight(1.5f);
                    }

                    weightDialog.dismiss();
                    break;

                case R.id.tv_gv_item_select_thing_3:
                    if (orderType == PostFragment.TYPE_FLASH_DELIVERY) {
                        weightText.setText("5kg");
                        setWeight(5);
                    } else {
                        weightText.setText("2kg");
                        setWeight(2);
                    }

                    weightDialog.dismiss();
                    break;

                case R.id.tv_gv_item_select_thing_5:
                    // Weight 0 skips calculation, because tryCalculate requires weight > 0, and
                    // leaves price at 0.
                    weightText.setText("估算不出重量");
                    setWeight(0);
                    weightDialog.dismiss();
                    break;


                case R.id.tv_gv_item_select_thing_4:
                    // Reveals the input row, focuses it and asks for the soft keyboard. The
                    // "other" option is disabled so that tapping it again does nothing while the
                    // entry is open.
                    weightInputLayout.setVisibility(View.VISIBLE);
                    weightInput.setFocusable(true);
                    weightInput.requestFocus();
                    ((InputMethodManager)XmApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(weightInput, 0);
                    otherWeightText.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * Options 1 to 5 write a fixed item label into thingsText and close the dialog. Option 6 opens
     * the free-text row instead. Ids 4 and 5 are matched out of order, so each id maps to its own
     * label.
     */
    class ThingClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_gv_item_select_thing_1:
                    thingsText.setText("文件");
                    thingDialog.dismiss();
                    break;

                case R.id.tv_gv_item_select_thing_2:
                    thingsText.setText("数码产品");
                    thingDialog.dismiss();
                    break;

                case R.id.tv_gv_item_select_thing_3:
                    thingsText.setText("日用品");
                    thingDialog.dismiss();
                    break;

                case R.id.tv_gv_item_select_thing_5:
                    thingsText.setText("食品");
                    thingDialog.dismiss();
                    break;

                case R.id.tv_gv_item_select_thing_4:
                    thingsText.setText("服饰");
                    thingDialog.dismiss();
                    break;

                case R.id.tv_gv_item_select_thing_6:
                    // Same pattern as the weight dialog: show the input, focus it, show the
                    // keyboard, and disable option 6 so it cannot be triggered twice.
                    thingInputLayout.setVisibility(View.VISIBLE);
                    thingInput.setFocusable(true);
                    thingInput.requestFocus();
                    ((InputMethodManager)XmApplication.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(thingInput, 0);
                    otherThingText.setEnabled(false);
                    break;
            }
        }
    }

    private void showWeightDialog() {
        // Same bottom-sheet presentation as showThingDialog, but with the weight layout. Its input
        // row reuses the id ll_select_thing inside that layout.
        weightDialog = new Dialog(getActivity(), R.style.dialog_select_thing);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_select_weight, null);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);

        weightInputLayout = (LinearLayout) view.findViewById(R.id.ll_select_thing);
        weightInput = (EditText) view.findViewById(R.id.et_thing_dialog);

        final Button button = (Button) view.findViewById(R.id.btn_confirm);
        final TextView text1 = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_1);
        final TextView text2 = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_2);
        final TextView text3 = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_3);
        final TextView text5 = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_5);
        otherWeightText = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_4);

        // Relabels the first three options for flash delivery so that the visible text matches the
        // 3, 4 and 5 kg values that WeightClickListener stores for those ids.
        if (orderType == PostFragment.TYPE_FLASH_DELIVERY) {
            text1.setText("3kg");
            text2.setText("4kg");
            text3.setText("5kg");
        }


        WeightClickListener clickListener = new WeightClickListener();

        text1.setOnClickListener(clickListener);
        text2.setOnClickListener(clickListener);
        text3.setOnClickListener(clickListener);
        text5.setOnClickListener(clickListener);
        otherWeightText.setOnClickListener(clickListener);
        closeView.setOnClickListener(new CancelWeightClickListener(this));
        button.setOnClickListener(new ApplyWeightClickListener(this));

        weightDialog.setContentView(view);

        weightDialog.show();
        Display dm = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = weightDialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        params.width = dm.getWidth();

        weightDialog.getWindow().setAttributes(params);
        weightDialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        weightDialog.setCanceledOnTouchOutside(true);
        weightDialog.setCancelable(true);
    }


    /**
     * List adapter for time strings that uses a view holder. A recycled convertView already
     * carries its holder in the tag, so only new rows are inflated and looked up.
     */
    class TimeAdapter extends ArrayAdapter<String> {


        public TimeAdapter(Context context, int resource, String[] objects) {
            super(context, resource, objects);

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_select_time, null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.list_item_select_time_tv);
                convertView.setTag(viewHolder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.textView.setText(getItem(position));
            return convertView;
        }

        class ViewHolder {
            TextView textView;
        }
    }

    final void showTimeDialog() {
        // The dialog receives optionMap and reports its choice to a DatePickListener bound to this
        // fragment. It uses the same full-width bottom placement as the other pickers.
        TimeSelectDialog dialog = new TimeSelectDialog(getActivity(), optionMap);
        dialog.setSelectionListener(new DatePickListener(this));

        dialog.show();
        Display dm = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        params.width = dm.getWidth();

        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);


    }

    final void showPayTypeDialog() {
        // Builds the pay-type sheet. Each option listener receives the dialog so it can dismiss it
        // after acting.
        final Dialog dialog = new Dialog(getActivity(), R.style.dialog_select_thing);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_select_paytype, null);
        ImageView closeView = (ImageView) view.findViewById(R.id.iv_close);

        TextView text1 = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_1);
        RelativeLayout text2 = (RelativeLayout) view.findViewById(R.id.tv_gv_item_select_thing_2);
        TextView text3 = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_3);

        TextView sub2 = (TextView) view.findViewById(R.id.tv_gv_item_select_thing_2_sub);

        // The company short name in full-width brackets is added to the monthly option only when a
        // company id is known. When the id is 0 the layout's own sub-label stays.
        if (qyCompanyId != 0)
            sub2.setText("（" + shortName + "）");

        text1.setOnClickListener(new PersonalPayClickListener(this, dialog));
        text2.setOnClickListener(new MonthlyPayClickListener(this, dialog));
        text3.setOnClickListener(new CodPayClickListener(this, dialog));
        closeView.setOnClickListener(new DismissDialogClickListener(this, dialog));


        dialog.setContentView(view);

        dialog.show();
        Display dm = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.x = 0;
        params.y = 0;
        params.width = dm.getWidth();

        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
    }

    final void showAddComNumDialog() {
        // Uses the inherited activity field rather than getActivity(). The dialog is created
        // before the cancel and confirm listeners are attached, because both need it, and the
        // confirm listener also receives the input field it reads from.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.alertdialog_add_com_num, null);
        final EditText input = (EditText) view.findViewById(R.id.alertdialog_add_com_num);
        Button confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        ImageButton deleteButton = (ImageButton) view.findViewById(R.id.image_delete_add_num);
        Button cancelButton = (Button) view.findViewById(R.id.btn_cancile);

        deleteButton.setOnClickListener(new ClearCompanyPayClickListener(this, input));
        builder.setView(view);


        final Dialog dialog = builder.create();
        cancelButton.setOnClickListener(new CancelDialogClickListener(this, dialog));
        confirmButton.setOnClickListener(new CompanyPayClickListener(this, input, dialog));
        dialog.show();


    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_type_normal:
                normalTypeButton.setSelected(true);
                nextDayTypeText.setSelected(false);
                nextDayMorningTypeButton.setSelected(false);
                productType = 1;
                tryCalculate();
                break;

            case R.id.tv_type_the_nextday:
                normalTypeButton.setSelected(false);
                nextDayTypeText.setSelected(true);
                nextDayMorningTypeButton.setSelected(false);
                productType = 2;
                tryCalculate();
                break;

            case R.id.tv_type_the_nextday_mor:
                normalTypeButton.setSelected(false);
                nextDayTypeText.setSelected(false);
                nextDayMorningTypeButton.setSelected(true);
                productType = 3;
                tryCalculate();
                break;

            case R.id.ll_post_select_weight:
                showWeightDialog();
                break;


        }
    }

    /**
     * Stores the weight and updates payment state only while codMode is 0. A positive weight on a
     * personal order marks it as payable and recalculates; on a company order it restores the
     * contract-price text. Zero or less sets price to 0 and, for personal or flash orders, clears
     * isToPay and shows the pay-in-person text. For example, choosing the cannot-estimate option
     * gives weight 0, price 0 and no server call.
     */
    void setWeight(float value) {
        this.weight = value;
        if (codMode == 0) {
            if (weight > 0) {
                if (orderType == PostFragment.TYPE_PERSONAL) {
                    isToPay = true;
                } else if (orderType == PostFragment.TYPE_COMPANY) {
                    isToPay = false;
                    feeText.setText("按合同价结算");
                    feeSubText.setVisibility(View.GONE);
                }
                // Runs for company orders too, but tryCalculate ignores them, so there it only
                // updates the label.
                tryCalculate();
            } else {
                price = 0;
                if (orderType == PostFragment.TYPE_PERSONAL || orderType == PostFragment.TYPE_FLASH_DELIVERY) {
                    isToPay = false;
                    feeText.setText("小马哥当面收取");
                    feeSubText.setVisibility(View.GONE);
                }

            }
        }
    }

    /**
     * Maps the order type to the server's flash flag: 1 for flash delivery, 0 for every other
     * type.
     */
    private int getSendFlashFlag(int orderType) {
        int isSendFlash = 0;
        switch (orderType) {
            case PostFragment.TYPE_FLASH_DELIVERY:
                isSendFlash = 1;
                break;
        }
        return isSendFlash;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started after the views exist, because GetOrderPreTask.onSuccess writes into them. It
        // uses the application context, so the task does not hold the activity.
        new GetOrderPreTask(XmApplication.getContext()).execute("");

    }


    /**
     * Forwards to the host only while the fragment is attached; onDetach clears the listener.
     */
    public void notifyInteraction(Uri uri) {
        if (listener != null) {
            listener.onInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (duplicateOrderDialog != null && duplicateOrderDialog.isShowing())
            duplicateOrderDialog.dismiss();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            // Handles the company picker. The chosen company arrives under the extra "com".
            case REQUEST_SELECT_COMPANY:
                if (Activity.RESULT_OK == resultCode) {
                    expressCompany = (ExpressCompany) data.getSerializableExtra("com");
                    selectComText.setText(expressCompany.getExpressCompanyName());
                    selectComText.setTextSize(15f);
                    companyLogo.setVisibility(View.VISIBLE);


                    // Logos are looked up as a bundled drawable named "exp" plus the company id;
                    // id 5, for example, gives "exp5". When no such drawable exists (identifier
                    // 0), the logo is loaded from the company's logo URL, with the same
                    // placeholder shown while loading and after a failure.
                    String logoName = "exp" + expressCompany.getExpressCompanyID();
                    if (XmApplication.getAppResources().getIdentifier(logoName, "drawable", XmApplication.getContext().getPackageName()) == 0) {
                        BitmapUtils loader = new BitmapUtils(XmApplication.getContext());
                        BitmapDisplayConfig options = new BitmapDisplayConfig();
                        options.setLoadingDrawable(XmApplication.getAppResources().getDrawable(R.drawable.bg_img_load_small));
                        options.setLoadFailedDrawable(XmApplication.getAppResources().getDrawable(R.drawable.bg_img_load_small));
                        loader.display(companyLogo, expressCompany.getLogoURL(), options);
                    } else {
                        int id = XmApplication.getAppResources().getIdentifier(logoName, "drawable", activity.getPackageName());
                        companyLogo.setImageResource(id);
                    }

                    // The product-type row appears only when the company's flag is "1".
                    // selectNormalType(false) only enables or disables the same-day option by the
                    // clock and, unlike setExpressCompany, selects no type.
                    if (expressCompany.getIsNeedProductType().equals("1")) {
                        comTypeLayout.setVisibility(View.VISIBLE);

                        selectNormalType(false);
                    } else {
                        comTypeLayout.setVisibility(View.GONE);
                    }

                    // Set before the weight adjustment below, because setWeight calls
                    // tryCalculate, which needs hasCompany.
                    hasCompany = true;


                    // Company id 3 forces 0.5 kg. Switching to another company while the weight is
                    // still 0.5 restores 1 kg. For example, choosing id 3 gives 0.5 kg; then
                    // choosing id 7 finds 0.5 and resets to 1.
                    if (expressCompany.getExpressCompanyID() == 3) {
                        setWeight(0.5f);
                        weightText.setText("0.5kg");
                    } else if (weight == 0.5f) {
                        setWeight(1);
                        weightText.setText("物品重量，默认1kg");
                    }

                    tryCalculate();

                }
                break;
            // Handles the sender picker. The address arrives under the extra "res".
            case REQUEST_SENDER_ADDRESS:
                if (Activity.RESULT_OK == resultCode) {
                    Address address = (Address) data.getSerializableExtra("res");
                    senderAddress = address;
                    senderHint.setVisibility(View.GONE);
                    senderInfoLayout.setVisibility(View.VISIBLE);
                    // When the contact name is empty, the company name fills the name slot and the
                    // company line is cleared.
                    if (TextUtils.isEmpty(senderAddress.getName())) {
                        senderNameText.setText(senderAddress.getCompanyName());
                        senderCompanyText.setText("");

                    } else {
                        senderNameText.setText(senderAddress.getName());
                        senderCompanyText.setText(senderAddress.getCompanyName());
                    }
                    if (!TextUtils.isEmpty(senderAddress.getPhone())) {
                        // The mobile number comes first, followed by two spaces and the fixed
                        // number when there is one. With no mobile number, only the fixed number
                        // is shown.
                        senderPhoneText.setText(senderAddress.getPhone() + (TextUtils.isEmpty(senderAddress.getFixedphone()) ? "" : "  " + senderAddress.getFixedphone()));
                    } else {
                        senderPhoneText.setText(senderAddress.getFixedphone());
                    }
                    // Province plus city, area, detail and extra detail, joined without
                    // separators. Every part except the province goes through emptyIfNull, so a
                    // missing part adds nothing.
                    senderAddressText.setText(senderAddress.getProvince() + emptyIfNull(senderAddress.getCity()) + emptyIfNull(senderAddress.getArea())
                            + emptyIfNull(senderAddress.getDetail()) + emptyIfNull(senderAddress.getIncreasedDetail()));

                    hasSenderAddress = true;
                    tryCalculate();

                } else if (resultCode == 5) {
                    if (orderType == PostFragment.TYPE_PERSONAL) {
                        hasSenderAddress = false;
                        setSender(null);
                        price = 0;
                        isToPay = false;
                        Message message = new Message();
                        message.what = 1;
                        messageHandler.sendMessage(message);

                    }

                }
                break;
            // Mirror of the sender branch for the receiver, with the same display rules and the
            // same handling of result code 5.
            case REQUEST_RECEIVER_ADDRESS:
                if (Activity.RESULT_OK == resultCode) {
                    Address address = (Address) data.getSerializableExtra("res");
                    receiverAddress = address;
                    receiverHint.setVisibility(View.GONE);
                    receiverInfoLayout.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(receiverAddress.getName())) {
                        receiverNameText.setText(receiverAddress.getCompanyName());
                        receiverCompanyText.setText("");
                    } else {
                        receiverNameText.setText(receiverAddress.getName());
                        receiverCompanyText.setText(receiverAddress.getCompanyName());
                    }
                    if (!TextUtils.isEmpty(receiverAddress.getPhone())) {
                        receiverPhoneText.setText(receiverAddress.getPhone() + (TextUtils.isEmpty(receiverAddress.getFixedphone()) ? "" : "  " + receiverAddress.getFixedphone()));
                    } else {
                        receiverPhoneText.setText(receiverAddress.getFixedphone());
                    }
                    receiverAddressText.setText(receiverAddress.getProvince() + emptyIfNull(receiverAddress.getCity()) + emptyIfNull(receiverAddress.getArea())
                            + emptyIfNull(receiverAddress.getDetail()) + emptyIfNull(receiverAddress.getIncreasedDetail()));
                    hasReceiverAddress = true;
                    tryCalculate();
                } else if (resultCode == 5) {
                    if (orderType == PostFragment.TYPE_PERSONAL) {
                        hasReceiverAddress = false;
                        setReceiver(null);
                        price = 0;
                        isToPay = false;
                        Message message = new Message();
                        message.what = 1;
                        messageHandler.sendMessage(message);
                    }
                }
                break;
        }
    }

    /**
     * Returns at once for flash orders, where the product-type views are not bound. From 11:00 on
     * (hour > 10) the same-day option is disabled; nothing here enables it again. With true it
     * also selects the normal type, so productType becomes 1.
     */
    private void selectNormalType(boolean isSelected) {
        if (nextDayTypeText == null)
            return;

        Calendar calendar = Calendar.getInstance();
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        if (hour > 10)
            nextDayTypeText.setEnabled(false);
        if (isSelected) {
            productType = 1;
            normalTypeButton.setSelected(true);
            nextDayTypeText.setSelected(false);
            nextDayMorningTypeButton.setSelected(false);
        }


    }

    /**
     * Maps null and "" to "" so the joined address never contains literal null text.
     */
    private String emptyIfNull(String name) {
        return TextUtils.isEmpty(name) ? "" : name;
    }

    /**
     * Shows or clears the sender. A null argument hides the details and shows the hint, but leaves
     * hasSenderAddress as it is; the caller in onActivityResult clears the flag before calling. A
     * non-null address uses the same display rules as the picker result and sets the flag. Neither
     * path calls tryCalculate.
     */
    private void setSender(Address add) {
        if (add == null) {
            senderAddress = null;
            senderHint.setVisibility(View.VISIBLE);
            senderInfoLayout.setVisibility(View.GONE);
        } else {
            senderAddress = add;
            senderHint.setVisibility(View.GONE);
            senderInfoLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(senderAddress.getName())) {
                senderNameText.setText(senderAddress.getCompanyName());
                senderCompanyText.setText("");
            } else {
                senderNameText.setText(senderAddress.getName());
                senderCompanyText.setText(senderAddress.getCompanyName());
            }
            if (!TextUtils.isEmpty(senderAddress.getPhone())) {
                if (TextUtils.isEmpty(senderAddress.getFixedphone()))
                    senderPhoneText.setText(senderAddress.getPhone());
                else
                    senderPhoneText.setText(senderAddress.getPhone() + "  " + senderAddress.getFixedphone());
            } else {
                senderPhoneText.setText(senderAddress.getFixedphone());
            }
            senderAddressText.setText(senderAddress.getProvince() + emptyIfNull(senderAddress.getCity()) + emptyIfNull(senderAddress.getArea())
                    + emptyIfNull(senderAddress.getDetail()) + emptyIfNull(senderAddress.getIncreasedDetail()));
            hasSenderAddress = true;

        }


    }

    /**
     * Same as setSender for the receiver, with one difference: the company line is written only
     * when the company name is non-empty, so otherwise the text already on screen stays.
     */
    private void setReceiver(Address add) {
        if (add == null) {
            receiverAddress = null;
            receiverInfoLayout.setVisibility(View.GONE);
            receiverHint.setVisibility(View.VISIBLE);
        } else {
            receiverAddress = add;
            receiverHint.setVisibility(View.GONE);
            receiverInfoLayout.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(receiverAddress.getName())) {
                receiverNameText.setText(receiverAddress.getCompanyName());
                receiverCompanyText.setText("");
            } else {
                receiverNameText.setText(receiverAddress.getName());
                if (!TextUtils.isEmpty(receiverAddress.getCompanyName())) {
                    receiverCompanyText.setText(receiverAddress.getCompanyName());
                }

            }
            if (!TextUtils.isEmpty(receiverAddress.getPhone())) {
                if (TextUtils.isEmpty(receiverAddress.getFixedphone()))
                    receiverPhoneText.setText(receiverAddress.getPhone());
                else
                    receiverPhoneText.setText(receiverAddress.getPhone() + "  " + receiverAddress.getFixedphone());
            } else {
                receiverPhoneText.setText(receiverAddress.getFixedphone());
            }
            receiverAddressText.setText(receiverAddress.getProvince() + emptyIfNull(receiverAddress.getCity()) + emptyIfNull(receiverAddress.getArea())
                    + emptyIfNull(receiverAddress.getDetail()) + emptyIfNull(receiverAddress.getIncreasedDetail()));
            hasReceiverAddress = true;


        }
    }


    /**
     * Applies the server's default company. A null value, or one with both name and update time
     * null, counts as no company: text cleared, logo hidden, hasCompany unchanged. Otherwise it
     * follows the picker branch of onActivityResult (logo lookup, product-type row, 0.5 kg rule)
     * and then pre-selects the normal product type. It touches comTypeLayout, so it may run only
     * for non-flash orders.
     */
    private void setExpressCompany(ExpressCompany expressCompany) {
        if (expressCompany == null) {
            this.expressCompany = null;
            selectComText.setText("");
            companyLogo.setVisibility(View.GONE);
        } else {
            if (expressCompany.getExpressCompanyName() == null && expressCompany.getUpdateTime() == null) {
                this.expressCompany = null;
                selectComText.setText("");
                companyLogo.setVisibility(View.GONE);
            } else {
                this.expressCompany = expressCompany;
                selectComText.setText(this.expressCompany.getExpressCompanyName());
                selectComText.setTextSize(15f);
                String logoName = "exp" + this.expressCompany.getExpressCompanyID();
                companyLogo.setVisibility(View.VISIBLE);

                if (XmApplication.getAppResources().getIdentifier(logoName, "drawable", XmApplication.getContext().getPackageName()) == 0) {
                    BitmapUtils loader = new BitmapUtils(XmApplication.getContext());
                    BitmapDisplayConfig options = new BitmapDisplayConfig();
                    options.setLoadingDrawable(XmApplication.getAppResources().getDrawable(R.drawable.bg_img_load_small));
                    options.setLoadFailedDrawable(XmApplication.getAppResources().getDrawable(R.drawable.bg_img_load_small));
                    loader.display(companyLogo, this.expressCompany.getLogoURL(), options);
                } else {
                    int id = XmApplication.getAppResources().getIdentifier(logoName, "drawable", XmApplication.getContext().getPackageName());
                    companyLogo.setImageResource(id);
                }
                if (this.expressCompany.getIsNeedProductType().equals("1")) {
                    comTypeLayout.setVisibility(View.VISIBLE);
                } else {
                    comTypeLayout.setVisibility(View.GONE);
                }

                hasCompany = true;


                if (expressCompany.getExpressCompanyID() == 3) {
                    setWeight(0.5f);
                    weightText.setText("0.5kg");
                } else if (weight == 0.5f) {
                    setWeight(1);
                    weightText.setText("物品重量，默认1kg");
                }

                selectNormalType(true);

            }

        }

    }

    /**
     * Shows the duplicate-order prompt at most once per fragment while dialogShown is true. It
     * falls back to the inherited activity field when getActivity() returns null. Touching outside
     * does not dismiss it, so the user must confirm or cancel.
     */
    public void showDuplicateDialog() {
        if (dialogShown)
            return;
        if (getActivity() != null)
            duplicateOrderDialog = new ConfirmDialog(getActivity());
        else
            duplicateOrderDialog = new ConfirmDialog(activity);
        duplicateOrderDialog.setMessage("您今日已经提交过一个完全相同的订单，是否还要提交？");
        duplicateOrderDialog.setOnConfirmClickListener(new ConfirmSubmitClickListener(this));
        duplicateOrderDialog.setCancelListener(new DismissFlagClickListener(this));
        duplicateOrderDialog.setCanceledOnTouchOutside(false);
        duplicateOrderDialog.show();
        dialogShown = true;
    }


    /**
     * Company lines of the sender and receiver cards, bound in bindViews.
     */
    private TextView senderCompanyText;
    private TextView receiverCompanyText;


    /**
     * Requests a price for the current inputs. The submit button is disabled when the task starts
     * and enabled again only when a status-1 result arrives.
     */
    class CalculateWeightTask extends ContextTask<String, CalculateWeightOutput> {


        CalculateWeightTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            // 在计算运费的过程中禁用下单
            submitButton.setEnabled(false);
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(CalculateWeightOutput calculateWeightOutput, Exception e) {
            super.onPostExecute(calculateWeightOutput, e);
        }

        @Override
        protected CalculateWeightOutput doInBackground(String... params) throws Exception {
            CalculateWeightInput input = new CalculateWeightInput();
            input.setWeight(weight);
            input.setFromAddressID(senderAddress.getAddressID());
            input.setToAddressID(receiverAddress.getAddressID());
            input.setToken(MyApplication.accessToken.getToken());

            if (orderType != PostFragment.TYPE_FLASH_DELIVERY) {
                input.setExpressCompanyID((int) expressCompany.getExpressCompanyID());
                input.setExpressProductType(productType);
            }

            AppApi appApi = new AppApi();
            if (orderType == PostFragment.TYPE_PERSONAL)
                return appApi.calculateExpressPrice(input);

            if (orderType == PostFragment.TYPE_FLASH_DELIVERY)
                return appApi.calculateSendFlashMoney(input);
            return null;
        }

        @Override
        protected void onSuccess(CalculateWeightOutput calculateWeightOutput) {
            // On status 1 the price is stored. A zero price clears isToPay; a non-zero price sets
            // it only in mode 1, so a monthly-billing choice is not overturned.
            if (calculateWeightOutput.getStatus() == 1) {
                price = calculateWeightOutput.getData().getPrice();
                submitButton.setEnabled(true);

                if (price == 0) {
                    isToPay = false;
                } else {
                    if (orderMode == 1)
                        isToPay = true;
                }
                distance = calculateWeightOutput.getData().getDistance();

                Message message = new Message();
                message.what = 1;
                messageHandler.sendMessage(message);

            } else if (calculateWeightOutput.getStatus() == 0) {
                getToastHelper().show(calculateWeightOutput.getMessage());
                if (orderType == PostFragment.TYPE_FLASH_DELIVERY) {
                    Message message = new Message();
                    message.what = 3;
                    messageHandler.sendMessage(message);

                }
            }


        }
    }

    /**
     * Personal orders need a company, both addresses, weight > 0 and codMode 0. Flash orders need
     * both addresses, weight > 0 and orderMode other than 3. Company orders are never priced. For
     * example, a personal order with both addresses but no company yet makes no request.
     */
    final void tryCalculate() {
        if (orderType == PostFragment.TYPE_PERSONAL && hasCompany & hasReceiverAddress & hasSenderAddress && weight > 0 && codMode == 0) {
            new CalculateWeightTask(XmApplication.getContext()).execute("");
        } else if (orderType == PostFragment.TYPE_FLASH_DELIVERY && hasReceiverAddress & hasSenderAddress && weight > 0 && orderMode != 3) {
            new CalculateWeightTask(XmApplication.getContext()).execute("");
        }
    }


    /**
     * Looks up an enterprise account by name. Status 0 shows the server's message. Otherwise the
     * first result supplies the id, short name and company name, and the order switches to monthly
     * billing: orderMode 2, codMode 0, nothing to pay online. It writes to payTypeText, which is
     * bound only for flash orders.
     */
    class CompanyQueryTask extends AddCompanyTask {


        public CompanyQueryTask(Context context, String name) {
            super(context, name);
        }

        @Override
        protected void onSuccess(QYComOutput qyComOutput) {
            if (qyComOutput.getStatus() == 0) {
                getToastHelper().show(qyComOutput.getMessage());
            } else {
                qyCompanyId = qyComOutput.getData().get(0).getQyCompanyID();
                shortName = qyComOutput.getData().get(0).getShortName();
                companyName = qyComOutput.getData().get(0).getQyCompanyName();
                payTypeText.setText("企业月结(" + companyName + ")");
                codMode = 0;
                isToPay = false;
                orderMode = 2;
            }
        }
    }


    /**
     * Books the order in two passes. With isRetry false it calls isNeedAddOrder to check for a
     * duplicate; with isRetry true it calls createOrder.
     */
    class BookOrderTask extends ContextTask<String, BookOrderOutput> {
        private boolean isRetry = false;

        public BookOrderTask(Context context, boolean isRetry) {
            super(context);

            this.isRetry = isRetry;
        }

        @Override
        protected BookOrderOutput doInBackground(String... params) throws Exception {
            AppApi appApi = new AppApi();

            BookOrderInput input = new BookOrderInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());

            input.setSendAddressID(senderAddress.getAddressID());
            input.setReceiveAddressID(receiverAddress.getAddressID());
            if (orderType != PostFragment.TYPE_FLASH_DELIVERY)
                input.setExpressCompanyID((int) expressCompany.getExpressCompanyID());
            // Newlines in the item text are replaced with spaces, so the item is sent as a single
            // line.
            input.setThing(thingsText.getText().toString().replace("\n", " "));
            input.setComment(memoInput.getText().toString());
            input.setIsDaoFu(codMode);
            input.setWeight(weight);
            input.setExpressProductType(productType);
            input.setIsSendFlash(getSendFlashFlag(orderType));

            // Company orders send the enterprise id instead of a price. Personal orders send the
            // calculated price. Flash orders send the price and the send time, and the order type
            // follows orderMode: 2 with the enterprise id for monthly billing, 1 for modes 1 and
            // 3.
            if (orderType == PostFragment.TYPE_COMPANY) {
                input.setQyCompanyID(qyCompanyId);
                input.setOrderType(orderType);
            } else if (orderType == PostFragment.TYPE_PERSONAL) {
                input.setPrice(price);
                input.setOrderType(orderType);
            } else if (orderType == PostFragment.TYPE_FLASH_DELIVERY) {
                input.setPrice(price);
                if (orderMode == 2) {
                    input.setOrderType(2);
                    input.setQyCompanyID(qyCompanyId);
                } else if (orderMode == 1 || orderMode == 3) {
                    input.setOrderType(1);
                }
                input.setSendFlashTime(sendFlashTime);
            }


            LogUtils.log("isSubmit order");

            if (!isRetry)
                return appApi.isNeedAddOrder(input);
            else
                return appApi.createOrder(input);
        }

        @Override
        protected void onSuccess(BookOrderOutput orderOutput) {
            if (orderOutput.getStatus() == 0) {
                getToastHelper().show(orderOutput.getMessage());
            } else if (orderOutput.getStatus() == 1 && !isRetry) {
                showDuplicateDialog();
            } else if (orderOutput.getData() != null && orderOutput.getStatus() == 1 && isRetry || orderOutput.getData() != null && orderOutput.getStatus() == 2 && !isRetry) {
                // A payable personal or flash order opens PayActivity with the order id, order
                // number and price. Everything else, including every company order, opens
                // PostSuccessActivity.
                if (isToPay && orderType != PostFragment.TYPE_COMPANY) {
                    Intent intent = null;
                    if (orderType == PostFragment.TYPE_PERSONAL || orderType == PostFragment.TYPE_FLASH_DELIVERY) {
                        LogUtils.log("isToPay:" + isToPay);
                        Toast.makeText(XmApplication.getContext(), "下单成功！", Toast.LENGTH_SHORT).show();
                        intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("orderID", orderOutput.getData().getOrderID());
                        intent.putExtra("orderSN", orderOutput.getData().getOrderSN());
                        // The price goes as text through String.valueOf; 12.5f, for example,
                        // becomes "12.5".
                        intent.putExtra("count", String.valueOf(price));
                        intent.putExtra("from", "POST");
                        startActivity(intent);
                        // The form's activity is finished, so going back from the next screen does
                        // not return to the submitted form.
                        getActivity().finish();

                    }

                } else {
                    Intent intent;
                    if (activity != null) {
                        intent = new Intent(activity, PostSuccessActivity.class);
                    } else {
                        intent = new Intent(getActivity(), PostSuccessActivity.class);
                    }

                    intent.putExtra("orderID", orderOutput.getData().getOrderID());
                    // The printer id is passed only when the response carries a non-empty use
                    // type.
                    if (!TextUtils.isEmpty(orderOutput.getData().getUseType())) {
                        intent.putExtra("useType", orderOutput.getData().getUseType());
                        intent.putExtra("printerID", orderOutput.getData().getPrinterID());
                    }
                    startActivity(intent);
                    getActivity().finish();
                }


            } else if (orderOutput.getStatus() == 2 && !isRetry) {
                new BookOrderTask(XmApplication.getContext(), true).execute("");
            }

        }


    }


    /**
     * Callback the hosting activity must implement; notifyInteraction forwards a Uri to it.
     */
    public interface OnFragmentInteractionListener {
        void onInteraction(Uri uri);
    }

}
