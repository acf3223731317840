/*
 * Drives a form for booking an international shipment: it collects the sender and receiver
 * addresses, the express company, the item type, the invoice type, the weight, a list of package
 * items and the payment mode, then books the order through AppApi. Once the view exists,
 * GetOrderPreTask fetches pre-order data and fills in a default sender, receiver and company, the
 * price, and the submit button's enabled state. Address and company picks come back through
 * onActivityResult, keyed by the request codes below. Dialog helpers and listeners write into
 * shared fields such as weight, invoiceType, orderType, qyCompanyID, packageDetails and hasPrice.
 * SubmitOrderTask reads those fields to build the request, and its result decides between a
 * duplicate-order prompt, a retry, the pay screen and the success screen.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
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
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.support.v7.app.AlertDialog;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.solveria.android.Base.BaseFragment;
import com.solveria.android.Base.XmApplication;
import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.R;
import com.solveria.android.activities.PayActivity;
import com.solveria.android.activities.PostSuccessActivity;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.Address;
import com.solveria.android.bean.BookOrderOutput;
import com.solveria.android.bean.ExpressCompany;
import com.solveria.android.bean.GetOrderPreOutput;
import com.solveria.android.bean.QYComOutput;
import com.solveria.android.bean.StructBean.AddPackageDetails;
import com.solveria.android.bean.StructBean.PackageDetail;
import com.solveria.android.bean.request.BookOrderInput;
import com.solveria.android.bean.request.GetOrderPreInput;
import com.solveria.android.task.AddCompanyTask;
import com.solveria.android.task.ContextTask;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.Utils.LogUtils;
import com.solveria.android.view.MyApplication;

import java.text.DecimalFormat;

/**
 * A fragment that also serves as its own click listener, though onClick below handles only the
 * weight row. Every other clickable view gets a dedicated listener object in setListeners.
 */
public class PostSecondInternationalFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Bundle keys that newInstance writes and onCreate reads back. Both sides must use the same
     * constants for the arguments to survive the round trip.
     */
    private static final String ARG_SERVICE_TYPE = "param1";
    private static final String ARG_COMPANY_NAME = "param2";
    private static final String ARG_QY_COMPANY_ID = "param3";
    private static final String ARG_SHORT_NAME = "param4";
    /**
     * Request codes that onActivityResult switches on. Each one must match the code used when the
     * matching picker screen is started, or that result falls to the default branch and is
     * ignored.
     */
    private static final int REQUEST_SENDER_ADDRESS = 16;
    private static final int REQUEST_RECEIVER_ADDRESS = 32;
    static final int REQUEST_SELECT_COMPANY = 0;
    private RelativeLayout senderAddressLayout;
    private RelativeLayout receiverAddressLayout;
    private TextView senderName;
    private TextView receiverName;
    private TextView senderPhone;
    private TextView receiverPhone;
    private TextView senderAddress;
    private TextView receiverAddress;
    private TextView senderCompanyName;
    private TextView receiverCompanyName;
    private TextView isCollectText;
    TextView payTypeText;

    private RelativeLayout secondSelectLayout;
    private RelativeLayout invoiceLayout;
    private RelativeLayout weightLayout;
    private LinearLayout collectLayout;

    /**
     * thingDialog holds whichever of the item-type or invoice-type dialogs was opened last,
     * because both builders assign it. SelectTypeClickListener dismisses through this field.
     */
    Dialog thingDialog, weightDialog;
    private EditText thingEdit;
    EditText weightEdit;
    int qyCompanyID;
    TextView weightText;
    /**
     * Starts at 0.5 in initDefaults, matching the first preset in the weight dialog. setWeight
     * replaces it, and SubmitOrderTask sends it as the order weight.
     */
    private float weight;
    private boolean hasExpressCompany = false; // 是否填写寄件公司信息
    private TextView thingHint;
    private TextView invoiceText;
    private TextView invoiceHint;
    /**
     * Stays 0 until an invoice is picked. SelectTypeClickListener then sets 1 for a commercial
     * invoice and 2 for a proforma invoice, and SubmitOrderTask sends the value unchanged.
     */
    int invoiceType;
    private ImageView detailImage;
    /**
     * Holds the package item list. SubmitOrderTask checks it for null, but refreshPackageDetails
     * and PackageDetailAdapter call getDetails() on it directly, so it must be set before either
     * of them runs.
     */
    AddPackageDetails packageDetails;
    private ListView packageDetailList;
    private TextView valueText;
    private TextView valueHintText;
    private RelativeLayout orderTypeLayoutVisible;
    private TextView customWeightText;
    private TextView feeText;
    private TextView feeSubText;
    private DecimalFormat decimalFormat;
    /**
     * Price from the pre-order response. It is passed to PayActivity as a string, and it is reset
     * to 0 when an address screen returns result code 5 under serviceType 1.
     */
    private float price;
    private float fee;
    private String expressNote;
    /**
     * detailCounts, packageDetailList and the fields around them are bound in initViews. The
     * list's height is set by hand whenever its contents change.
     */
    private SparseArray<Integer> detailCounts;
    private RelativeLayout orderTypeLayout;
    private OnFragmentInteractionListener listener;
    private LinearLayout packLayout;
    private TextView weightHint;
    TextView payTypeHint;
    boolean hasSender = false; //是否设置过寄物人
    boolean hasReceiver = false; //是否设置过收物人
    /**
     * Item quantity for the add-package dialog. showAddPackageDialog resets it to 1 each time the
     * dialog opens, so a count never carries over from an earlier entry.
     */
    int thingCount = 1;
    /**
     * True only when the pre-order price was nonzero. Either address being cleared by result code
     * 5, or an enterprise account being added in QYComTask, sets it back to false. SubmitOrderTask
     * reads it to choose between the pay screen and the success screen.
     */
    private boolean hasPrice = false; //是否有价格

    /**
     * Sent as the order type. QYComTask sets it to 2 when an enterprise account is accepted.
     */
    int orderType = 0; //订单类型
    private int payType = 0; //支付方式
    /**
     * Both emptiness flags are copied straight from the pre-order response in
     * GetOrderPreTask.onSuccess.
     */
    int isReceiverEmpty = 0; //是否设置过默认收货地址
    int isSenderEmpty = 0; //是否设置过默认寄物地址
    private int expressProductType = 0; // 快递产品类型
    /**
     * Makes showDuplicateOrderDialog show its prompt at most once per fragment instance.
     */
    boolean hasShownDuplicateDialog = false;
    /**
     * Read from the arguments in onCreate. It selects the isSendFlash value, whether a default
     * company is applied, how result code 5 is handled, and whether the pay screen opens.
     */
    int serviceType; //下单服务类型
    private String companyName; //企业名称
    String shortName; //企业简称
    private RelativeLayout senderAddressButton;
    private RelativeLayout receiverAddressButton;
    private LinearLayout companyLayout;
    private TextView companyText;
    private TextView companyHint;
    private Button submitButton;
    TextView thingsText;
    private EditText memoEdit;
    /**
     * Set by setExpressCompany or by the company picker result, and it can be null.
     * SubmitOrderTask reads its ID without checking for null, so a company must be set before an
     * order is submitted.
     */
    ExpressCompany expressCompany;
    /**
     * The sender and receiver are filled by the pre-order defaults, by picker results or by
     * setSender/setReceiver. SubmitOrderTask sends their address IDs.
     */
    Address sender;
    Address receiver;
    private ImageView companyLogo;
    private TextView senderHint;
    private TextView receiverHint;
    private TextView senderHintSub;
    private TextView receiverHintSub;
    /**
     * Fragments need a no-argument constructor so the system can recreate them. Creation
     * parameters therefore travel through newInstance and the arguments bundle.
     */
    public PostSecondInternationalFragment() {
        // Required empty public constructor
    }

    /**
     * serviceType drives several branches. 1 and 2 map to isSendFlash 0 and 3 maps to 1. 3 skips
     * the default express company. 1 reacts to address result code 5. 1, 3 and 4 may lead to the pay
     * screen.
     */
    public static PostSecondInternationalFragment newInstance(int serviceType,String companyName, String shortName, int qyCompanyID) {
        PostSecondInternationalFragment fragment = new PostSecondInternationalFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SERVICE_TYPE, serviceType);
        args.putString(ARG_COMPANY_NAME, companyName);
        args.putInt(ARG_QY_COMPANY_ID, qyCompanyID);
        args.putString(ARG_SHORT_NAME, shortName);
        // Storing the values in the arguments bundle, not in fields, lets them survive the
        // fragment being recreated. onCreate copies them back into fields.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, serviceType and qyCompanyID stay 0 and the name fields stay null.
        if (getArguments() != null) {
            serviceType = getArguments().getInt(ARG_SERVICE_TYPE);
            companyName = getArguments().getString(ARG_COMPANY_NAME);
            shortName = getArguments().getString(ARG_SHORT_NAME);
            qyCompanyID = getArguments().getInt(ARG_QY_COMPANY_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_post_second_international, container, false);
        // The order matters: initViews must run first, because initDefaults and setListeners both
        // use the views it looks up.
        initViews(view);
        initDefaults();
        setListeners();
        return view;
    }
    private void initViews(View view){
        // Each cast must match the element type in fragment_post_second_international, or a
        // ClassCastException is thrown here.
        senderAddressButton = (RelativeLayout)view.findViewById(R.id.add_post_address_btn);
        receiverAddressButton = (RelativeLayout)view.findViewById(R.id.btn_add_receive_address);
        companyLayout = (LinearLayout)view.findViewById(R.id.ll_select_com);
        companyText = (TextView)view.findViewById(R.id.btn_select_com);
        companyHint = (TextView)view.findViewById(R.id.tv_hint_post_com);
        submitButton = (Button)view.findViewById(R.id.btn_submit);
        thingsText= (TextView)view.findViewById(R.id.edit_things);
        memoEdit = (EditText)view.findViewById(R.id.edit_memo);

        companyLogo = (ImageView)view.findViewById(R.id.image_ex_logo);

        senderHint = (TextView)view.findViewById(R.id.tv_hint_1);
        senderHintSub = (TextView)view.findViewById(R.id.tv_hint_1_2);
        receiverHint = (TextView) view.findViewById(R.id.tv_hint_2);
        receiverHintSub = (TextView) view.findViewById(R.id.tv_hint_2_2);

        // 寄件地址
        senderAddressLayout = (RelativeLayout)view.findViewById(R.id.rl_1);
        senderName= (TextView)view.findViewById(R.id.text_contact_name_sender);
        senderPhone= (TextView)view.findViewById(R.id.text_phone_sender);
        senderAddress= (TextView)view.findViewById(R.id.text_address_sender);
        senderCompanyName= (TextView)view.findViewById(R.id.list_item_com_sender);


        //收件地址
        receiverAddressLayout = (RelativeLayout)view.findViewById(R.id.rl_2);
        receiverName= (TextView)view.findViewById(R.id.text_contact_name_receiver);
        receiverPhone= (TextView)view.findViewById(R.id.text_phone_receiver);
        receiverAddress= (TextView)view.findViewById(R.id.text_address_receiver);
        receiverCompanyName= (TextView)view.findViewById(R.id.list_item_com_receiver);

        secondSelectLayout = (RelativeLayout)view.findViewById(R.id.ll_post_sec_select);
        weightLayout = (RelativeLayout)view.findViewById(R.id.ll_post_select_weight);
        weightText = (TextView)view.findViewById(R.id.tv_post_second_weight);
        feeText = (TextView)view.findViewById(R.id.tv_post_fee);
        feeSubText = (TextView)view.findViewById(R.id.tv_post_fee_sub);
        isCollectText = (TextView)view.findViewById(R.id.tv_post_second_is);
        collectLayout = (LinearLayout)view.findViewById(R.id.ll_post_isDaofu);
        orderTypeLayout = (RelativeLayout)view.findViewById(R.id.ll_post_orderType);
        payTypeText = (TextView)view.findViewById(R.id.tv_post_second_pay_type);
        // Uses the same view ID as orderTypeLayout, so both fields refer to one view. This line
        // makes the payment-mode row visible whatever its layout default is.
        orderTypeLayoutVisible = (RelativeLayout)view.findViewById(R.id.ll_post_orderType);
        orderTypeLayoutVisible.setVisibility(View.VISIBLE);
        packLayout = (LinearLayout)view.findViewById(R.id.ll_post_pack);
        weightHint = (TextView)view.findViewById(R.id.tv_hint_post_weight);
        payTypeHint = (TextView)view.findViewById(R.id.tv_hint_post_pay_type);
        thingHint = (TextView)view.findViewById(R.id.tv_hint_post_things);

        invoiceText = (TextView)view.findViewById(R.id.tv_post_second_invoice);
        invoiceHint = (TextView)view.findViewById(R.id.tv_hint_post_invoice);
        invoiceLayout = (RelativeLayout)view.findViewById(R.id.ll_post_select_invoice);
        detailImage = (ImageView)view.findViewById(R.id.image_detail);
        packageDetailList = (ListView)view.findViewById(R.id.lv_add_package_detail);
        valueText = (TextView)view.findViewById(R.id.tv_post_second_count);
        valueHintText = (TextView)view.findViewById(R.id.tv_post_second_count_sub);
    }

    private void initDefaults(){
        //初始值处理
        weight = 0.5f;
        // Shows the same fixed fee text that setWeight writes, and hides the fee sub-line.
        feeText.setText("小马哥当面收取");
        feeSubText.setVisibility(View.GONE);
    }

    private void setListeners(){
        senderAddressButton.setOnClickListener(new ChooseSenderClickListener(this));

        receiverAddressButton.setOnClickListener(new ChooseReceiverClickListener(this));

        companyLayout.setOnClickListener(new SelectCompanyListener(this));

        detailImage.setOnClickListener(new ShowAddPackageDialogListener(this));

        submitButton.setOnClickListener(new PlaceOrderListener(this));

        secondSelectLayout.setOnClickListener(new ShowThingDialogListener(this));
        invoiceLayout.setOnClickListener(new ShowInvoiceDialogListener(this));
        // The weight row is the only view wired to the fragment itself, so onClick below needs
        // only the weight-row case.
        weightLayout.setOnClickListener(this);

        orderTypeLayout.setOnClickListener(new ShowPayTypeDialogListener(this));
    }


    /**
     包装类型
     */
    final void showThingDialog() {
        thingDialog = new Dialog(getActivity(),
                R.style.dialog_select_thing);
        View myThingView = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_select_thing_internal, null);
        ImageView imageView = (ImageView) myThingView.findViewById(R.id.iv_close);
        thingDialogLayout = (LinearLayout) myThingView.findViewById(R.id.ll_select_thing);
        thingEdit = (EditText) myThingView.findViewById(R.id.et_thing_dialog);
        RelativeLayout layout1 = (RelativeLayout)myThingView.findViewById(R.id.rl_item_select_thing_1);
        RelativeLayout layout2 = (RelativeLayout)myThingView.findViewById(R.id.rl_item_select_thing_2);

        SelectTypeClickListener listener = new SelectTypeClickListener(1);

        layout1.setOnClickListener(listener);
        layout2.setOnClickListener(listener);

        imageView.setOnClickListener(new ClearThingTypeListener(this));

        // The dialog is shown before its window attributes are changed. The attributes are read
        // from the live window and then written back with bottom gravity, zero offsets and a width
        // equal to the display width in pixels.
        thingDialog.setContentView(myThingView);
        thingDialog.show();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = thingDialog.getWindow().getAttributes();//获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.x = 0;
        p.y = 0;

        // 宽度为屏幕宽度
        p.width = display.getWidth();

        thingDialog.getWindow().setAttributes(p);
        // The keyboard stays hidden when the dialog opens, and the window resizes when the
        // keyboard does appear.
        thingDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // Tapping outside or pressing back closes the dialog without changing the item type.
        thingDialog.setCanceledOnTouchOutside(true);
        thingDialog.setCancelable(true);

    }

    /**
     * Assigned by both showThingDialog and showInvoiceDialog, so it always points at the layout of
     * the dialog opened last.
     */
    private LinearLayout  thingDialogLayout;
    /**
     选择重量对话框
     */
    private LinearLayout weightDialogLayout;
    /**
     * Builds the weight dialog with five preset options and one custom option, all handled by a
     * single WeightClickListener. weightEdit and customWeightText are stored in fields because
     * that listener reaches them from outside this method.
     */
    private void showWeightDialog() {
        weightDialog = new Dialog(getActivity(),
                R.style.dialog_select_thing);
        View myWeightView = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_select_weight_international, null);
        ImageView imageView = (ImageView) myWeightView.findViewById(R.id.iv_close);
        weightDialogLayout = (LinearLayout) myWeightView.findViewById(R.id.ll_select_thing);
        weightEdit = (EditText) myWeightView.findViewById(R.id.et_thing_dialog);
        Button confirmButton = (Button)myWeightView.findViewById(R.id.btn_confirm);
        TextView tv_weight1 = (TextView)myWeightView.findViewById(R.id.tv_gv_item_select_thing_1);
        TextView tv_weight2 = (TextView)myWeightView.findViewById(R.id.tv_gv_item_select_thing_2);
        TextView tv_weight3 = (TextView)myWeightView.findViewById(R.id.tv_gv_item_select_thing_3);
        TextView tv_weight4 = (TextView)myWeightView.findViewById(R.id.tv_gv_item_select_thing_4);
        TextView tv_weight5 = (TextView)myWeightView.findViewById(R.id.tv_gv_item_select_thing_5);
        customWeightText = (TextView)myWeightView.findViewById(R.id.tv_gv_item_select_thing_6);
        WeightClickListener listener = new WeightClickListener();
        tv_weight1.setOnClickListener(listener);
        tv_weight2.setOnClickListener(listener);
        tv_weight3.setOnClickListener(listener);
        tv_weight4.setOnClickListener(listener);
        tv_weight5.setOnClickListener(listener);
        customWeightText.setOnClickListener(listener);
        imageView.setOnClickListener(new DismissWeightClickListener(this));

        // The typed weight is confirmed through WeightConfirmClickListener. The presets apply
        // their value and dismiss at once.
        confirmButton.setOnClickListener(new WeightConfirmClickListener(this));
        weightDialog.setContentView(myWeightView);
        weightDialog.show();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = weightDialog.getWindow().getAttributes();//获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.x = 0;
        p.y = 0;

        // 宽度为屏幕宽度
        p.width = display.getWidth();

        // Same window setup as the item-type dialog: bottom gravity, full display width, keyboard
        // hidden at first.
        weightDialog.getWindow().setAttributes(p);
        weightDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        weightDialog.setCanceledOnTouchOutside(true);
        weightDialog.setCancelable(true);
    }

    /**
     * Shares thingDialog, thingDialogLayout and thingEdit with showThingDialog, so opening this
     * dialog replaces the references the item-type dialog left behind. SelectTypeClickListener(2)
     * makes both rows set the invoice type instead.
     */
    final void showInvoiceDialog() {
        thingDialog = new Dialog(getActivity(),
                R.style.dialog_select_thing);
        View myInvoiceView = getActivity().getLayoutInflater().inflate(
                R.layout.dialog_select_invoice_internal, null);
        ImageView imageView = (ImageView) myInvoiceView.findViewById(R.id.iv_close);
        thingDialogLayout = (LinearLayout) myInvoiceView.findViewById(R.id.ll_select_thing);
        thingEdit = (EditText) myInvoiceView.findViewById(R.id.et_thing_dialog);
        RelativeLayout rl1 = (RelativeLayout)myInvoiceView.findViewById(R.id.rl_item_select_thing_1);
        RelativeLayout rl2 = (RelativeLayout)myInvoiceView.findViewById(R.id.rl_item_select_thing_2);
        SelectTypeClickListener listener = new SelectTypeClickListener(2);
        rl1.setOnClickListener(listener);
        rl2.setOnClickListener(listener);

        imageView.setOnClickListener(new ClearAndDismissClickListener(this));

        thingDialog.setContentView(myInvoiceView);
        thingDialog.show();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = thingDialog.getWindow().getAttributes();//获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.x = 0;
        p.y = 0;

        // 宽度为屏幕宽度
        p.width = display.getWidth();

        thingDialog.getWindow().setAttributes(p);
        thingDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        thingDialog.setCanceledOnTouchOutside(true);
        thingDialog.setCancelable(true);

    }

    /**
     * thingCount is reset to 1 before the dialog is built, so each new item starts from a quantity
     * of 1. The four inputs, their hint texts and the quantity text are handed to dedicated
     * listener objects, and the save listener receives the dialog so it can close it.
     */
    final void showAddPackageDialog(){
        thingCount = 1;
        // Uses a different style from the other dialogs and never sets a gravity, so this dialog
        // keeps the window's default placement. Only its width is forced to the display width.
        Dialog addDetailDialog = new Dialog(this.getContext(),
                R.style.dialog_noback_add_item);
        LayoutInflater inflater  = getActivity().getLayoutInflater();
        View addDetailView = inflater.inflate(
                R.layout.dialog_add_package_detail, null);
        ImageView imageView = (ImageView) addDetailView.findViewById(R.id.close);
        final EditText nameEdit = (EditText)addDetailView.findViewById(R.id.ev_add_p_detail_name);
        final EditText weightEdit = (EditText)addDetailView.findViewById(R.id.ev_add_p_detail_weight);
        final EditText valueEdit = (EditText)addDetailView.findViewById(R.id.ev_add_p_detail_value);
        final EditText originEdit = (EditText)addDetailView.findViewById(R.id.ev_add_p_detail_origin);

        final TextView nameHintText = (TextView) addDetailView.findViewById(R.id.ev_add_p_detail_name_sub);
        final TextView weightHintText = (TextView)addDetailView.findViewById(R.id.ev_add_p_detail_weight_sub);
        final TextView valueHintText = (TextView)addDetailView.findViewById(R.id.ev_add_p_detail_value_sub);
        final TextView originHintText = (TextView) addDetailView.findViewById(R.id.ev_add_p_detail_origin_sub);

        final ImageButton minusButton = (ImageButton)addDetailView.findViewById(R.id.bt_minus);
        ImageButton addButton = (ImageButton)addDetailView.findViewById(R.id.bt_plus);
        final TextView countText = (TextView) addDetailView.findViewById(R.id.tv_count);

        Button addDetailButton = (Button)addDetailView.findViewById(R.id.btn_add_package_detail);
        imageView.setOnClickListener(new CloseDialogClickListener(this,addDetailDialog));
        // The minus and plus buttons get the quantity text view so they can update it in place.
        minusButton.setOnClickListener(new DecrementClickListener(this,countText));
        addButton.setOnClickListener(new IncrementClickListener(this,countText));
        // Each input is paired with its own hint text. The name and origin watchers also receive
        // their edit text.
        nameEdit.addTextChangedListener(new EnglishInputWatcher(this,nameEdit,nameHintText));
        weightEdit.addTextChangedListener(new WeightHintWatcher(this,weightHintText));
        valueEdit.addTextChangedListener(new ValueHintWatcher(this,valueHintText));
        originEdit.addTextChangedListener(new EnglishTextWatcher(this,originEdit,originHintText));
        addDetailButton.setOnClickListener(new PackageDetailSaveListener(this,nameEdit,weightEdit,valueEdit,originEdit,addDetailDialog));

        addDetailDialog.setContentView(addDetailView);
        addDetailDialog.show();

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = addDetailDialog.getWindow().getAttributes();//获取对话框当前的参数值
        p.x = 0;
        p.y = 0;

        // 宽度为屏幕宽度
        p.width = display.getWidth();

        addDetailDialog.getWindow().setAttributes(p);
        addDetailDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // With both cancel options off, neither a touch outside nor the back key closes this
        // dialog. It closes only through the listeners attached to its own views.
        addDetailDialog.setCanceledOnTouchOutside(false);
        addDetailDialog.setCancelable(false);

    }

    /**
     支付方式
     */
    final void showPayTypeDialog() {
        Dialog payTypeDialog = new Dialog(getActivity(), R.style.dialog_select_thing);
        View payTypeView =  getActivity().getLayoutInflater().inflate(R.layout.dialog_select_paytype_international, null);
        ImageView imageView = (ImageView) payTypeView.findViewById(R.id.iv_close);

        RelativeLayout layout1 = (RelativeLayout)payTypeView.findViewById(R.id.rl_item_select_thing_1);
        RelativeLayout layout2 = (RelativeLayout)payTypeView.findViewById(R.id.rl_item_select_thing_2);
        TextView tv_enterprise_name = (TextView)payTypeView.findViewById(R.id.tv_gv_item_select_thing_2_sub);
        if(qyCompanyID != 0){
            tv_enterprise_name.setText("（" + shortName + "）");
            tv_enterprise_name.setVisibility(View.VISIBLE);
        }
        layout1.setOnClickListener(new IndividualPayListener(this,payTypeDialog));

        layout2.setOnClickListener(new EnterprisePayListener(this,payTypeDialog));

        imageView.setOnClickListener(new ClosePayTypeDialogListener(this,payTypeDialog));

        payTypeDialog.setContentView(payTypeView);
        payTypeDialog.show();

        //根据屏幕设置Dialog宽度
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = payTypeDialog.getWindow().getAttributes();//获取对话框当前的参数值
        p.gravity = Gravity.BOTTOM;
        p.x = 0;
        p.y = 0;

        // 宽度为屏幕宽度
        p.width = display.getWidth();

        payTypeDialog.getWindow().setAttributes(p);
        payTypeDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        //设置可以取消
        payTypeDialog.setCanceledOnTouchOutside(true);
        payTypeDialog.setCancelable(true);

    }

    /**
     添加企业账号
     */
    final void showAddCompanyNumDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        View alertdialogView = inflater.inflate(R.layout.alertdialog_add_com_num, null);
        final EditText mQyAccountEdit = (EditText)alertdialogView.findViewById(R.id.alertdialog_add_com_num);
        // 确认按钮
        final Button mConfirmButton = (Button)alertdialogView.findViewById(R.id.btn_confirm);
        // 删除按钮
        ImageButton mDeleteButton = (ImageButton)alertdialogView.findViewById(R.id.image_delete_add_num);
        // 取消按钮
        Button mCancelButton = (Button)alertdialogView.findViewById(R.id.btn_cancile);
        // 清除输入框内容
        mDeleteButton.setOnClickListener(new ClearTextListener(this,mQyAccountEdit));
        builder.setView(alertdialogView);
        // The dialog is created after setView so that the cancel and confirm listeners can be
        // given this exact dialog instance to close.
        final Dialog dialog = builder.create();
        mCancelButton.setOnClickListener(new CloseDialogListener(this,dialog));
        mConfirmButton.setOnClickListener(new EnterpriseAccountConfirmListener(this,mQyAccountEdit,dialog));
        dialog.show();
    }

    /**
     * 刷新物品列表的显示数据
     */
    final void refreshPackageDetails(){
        int length = packageDetails.getDetails().size();
        float value = 0;
        for(int i= 0;i<length;i++){
            float singleCount = packageDetails.getDetails().get(i).getThingNum();
            float singleValue = packageDetails.getDetails().get(i).getThingSingleValue();
            value = value + singleCount*singleValue;
        }

        if(value == 0){
            valueText.setText("");
        }else{
            // String.valueOf on a float always includes a decimal part, so a whole total of 24
            // shows as "24.0". SubmitOrderTask later parses this text back with Float.parseFloat.
            valueText.setText(String.valueOf(value));
        }

        if(TextUtils.isEmpty(valueText.getText().toString())){
            valueHintText.setVisibility(View.VISIBLE);
        }else{
            valueHintText.setVisibility(View.GONE);
        }

        PackageDetailAdapter adapter = new PackageDetailAdapter(getContext(),0);
        // The height is set by hand to the row count times 45dp in pixels. For example, 3 items
        // give 135dp, and 0 items give a height of 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adapter.getCount() * CommonUtils.dpToPx(getContext(), 45f));
        packageDetailList.setLayoutParams(layoutParams);
        packageDetailList.setAdapter(adapter);
    }

    /**
     * An ArrayAdapter over a string array that reuses row views through a view holder stored in
     * each row's tag.
     */
    class TimeSelectAdapter extends ArrayAdapter<String> {

        public TimeSelectAdapter(Context context, int textViewResourceId, String[] objects) {
            super(context, textViewResourceId, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TimeViewHolder viewHolder;
            // A recycled row already carries its holder in its tag, so inflation and findViewById
            // run only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_select_time, null);
                viewHolder = new TimeViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.list_item_select_time_tv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (TimeViewHolder) convertView.getTag();
            }
            String text = getItem(position);
            viewHolder.textView.setText(text);

            return convertView;
        }

        class TimeViewHolder {
            TextView textView;
        }
    }

    /**
     * action selects which field the two rows change. With 1, row one means document and row two
     * means package. With 2, row one sets invoiceType 1 and row two sets invoiceType 2. Any other
     * action value changes nothing.
     */
    class SelectTypeClickListener implements View.OnClickListener{

        int action = 0;
        public SelectTypeClickListener(int type){
            action = type;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.rl_item_select_thing_1:
                    switch (action){
                        case 1:
                            // 更改物品名称
                            thingsText.setText("文件");
                            thingHint.setHint("Document");
                            // The package details section is hidden for documents and shown for
                            // packages. Items already entered stay in packageDetails either way.
                            packLayout.setVisibility(View.GONE);
                            thingDialog.dismiss();
                            break;
                        case 2:
                            // 更改发票类型
                            invoiceText.setText("商业发票");
                            invoiceHint.setHint("Commercial invoice");
                            invoiceType = 1;
                            thingDialog.dismiss();
                            break;
                    }
                    break;
                case R.id.rl_item_select_thing_2:
                    switch (action){
                        case 1:
                            // 更改物品内容
                            thingsText.setText("包裹");
                            thingHint.setHint("Package");
                            packLayout.setVisibility(View.VISIBLE);
                            thingDialog.dismiss();
                            break;
                        case 2:
                            // 更改发票类型
                            invoiceText.setText("形式发票");
                            invoiceHint.setHint("Proforma invoice");
                            invoiceType = 2;
                            thingDialog.dismiss();
                            break;
                    }
                    break;
            }
        }
    }
    /**
     * Each preset writes the display text, updates the weight through setWeight and closes the
     * dialog. The custom option keeps the dialog open and switches it to manual entry instead.
     */
    class WeightClickListener implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_gv_item_select_thing_1:
                    weightText.setText("0.5kg");
                    setWeight(0.5f);
                    weightDialog.dismiss();
                    break;
                case R.id.tv_gv_item_select_thing_2:
                    weightText.setText("1kg");
                    setWeight(1f);
                    weightDialog.dismiss();
                    break;
                case R.id.tv_gv_item_select_thing_3:
                    weightText.setText("1.5kg");
                    setWeight(1.5f);
                    weightDialog.dismiss();
                    break;
                case R.id.tv_gv_item_select_thing_4:
                    weightText.setText("2kg");
                    setWeight(2f);
                    weightDialog.dismiss();
                    break;
                case R.id.tv_gv_item_select_thing_5:
                    weightText.setText("2.5kg");
                    setWeight(2.5f);
                    weightDialog.dismiss();
                    break;
                case R.id.tv_gv_item_select_thing_6:
                    // Reveals the input row, focuses the edit text and asks the input method to
                    // show the keyboard for it. It then disables the custom option so tapping it
                    // again does nothing.
                    weightDialogLayout.setVisibility(View.VISIBLE);
                    weightEdit.setFocusable(true);
                    weightEdit.requestFocus();
                    ((InputMethodManager)XmApplication.getContext().getSystemService(XmApplication.getContext().INPUT_METHOD_SERVICE))
                            .showSoftInput(weightEdit, 0);
                    customWeightText.setEnabled(false);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ll_post_select_weight:
                showWeightDialog();
                break;
        }
    }

    /**
     * 设置重量
     */
    void setWeight(float value){
        weight = value;
        weightHint.setHint(String.valueOf(value) + "kg");
        feeText.setText("小马哥当面收取");
        feeSubText.setVisibility(View.GONE);
    }

    /**
     * 转换服务类型。
     */
    private int toSendFlash(int type){
        int isSendFlash = 0;
        switch (type){
            case 1:
                isSendFlash = 0;
                break;
            case 2:
                isSendFlash = 0;
                break;
            case 3:
                isSendFlash = 1;
                break;
        }
        return isSendFlash;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        (new GetOrderPreTask(XmApplication.getContext())).execute("");
    }

    /**
     * Does nothing while no host is attached, because onDetach sets listener to null.
     */
    public void notifyListener(Uri uri) {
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

    /**
     * Static, so the field is shared by every instance of this fragment. onDestroy dismisses it
     * only if it is still showing.
     */
    static ConfirmDialog messageDialog;
    @Override
    public void onDestroy(){
        super.onDestroy();
        if(messageDialog!=null&&messageDialog.isShowing()){
            messageDialog.dismiss();
        }
    }

    public interface OnFragmentInteractionListener {
        public void onInteraction(Uri uri);
    }

    /**
     * Requests pre-order data for the current user as an international order, with isSendFlash
     * derived from serviceType.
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
        protected GetOrderPreOutput doInBackground(String... strings) throws Exception {
            // Reads the token and user ID from MyApplication.accessToken, so a logged-in session
            // must exist before this task runs.
            AppApi api = new AppApi();
            GetOrderPreInput input = new GetOrderPreInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            input.setIsSendFlash(toSendFlash(serviceType));
            input.setIsInternational(1);
            return api.getPreOrderInfo(input);
        }

        @Override
        protected void onSuccess(GetOrderPreOutput getOrderPreOutput) throws NullPointerException {
            // Only a non-null output with a nonzero status is applied. A null output or status 0
            // leaves every field unchanged and does not enable the submit button.
            if(getOrderPreOutput != null && getOrderPreOutput.getStatus() != 0){
                isSenderEmpty = getOrderPreOutput.getData().getIsSenderEmpty();
                isReceiverEmpty = getOrderPreOutput.getData().getIsReciverEmpty();
                // A default fills a slot only when it is still empty, so an address the user
                // already picked is never replaced. An address ID of 0 counts as no address.
                if(sender == null && getOrderPreOutput.getData().getSender() != null){
                    if(getOrderPreOutput.getData().getSender().getAddressID() != 0){
                        setSender(getOrderPreOutput.getData().getSender());
                    }
                }
                if(receiver == null && getOrderPreOutput.getData().getReciver() != null){
                    if(getOrderPreOutput.getData().getReciver().getAddressID() != 0){
                        setReceiver(getOrderPreOutput.getData().getReciver());
                    }
                }
                // With serviceType 3 no default company is applied, so the company has to be
                // chosen through the picker.
                if(serviceType != 3){
                    setExpressCompany(getOrderPreOutput.getData().getDefaultExpressInfo());
                }
                price = getOrderPreOutput.getData().getPrice();
                submitButton.setEnabled(true);
                // A zero price means no payment step: hasPrice stays false and a successful order
                // goes to PostSuccessActivity.
                if(price == 0){
                    hasPrice = false;
                }else{
                    hasPrice = true;
                }
            }
        }
    }

    /**
     * Two-phase submit. With isRetry false it calls isNeedAddOrder; with isRetry true it calls
     * createOrder.
     */
    class SubmitOrderTask extends ContextTask<String, BookOrderOutput> {

        /**
         * False for the first request, which asks whether the order may be added. True for the
         * follow-up request, which creates the order.
         */
        private boolean isRetry;
        public SubmitOrderTask(Context context, boolean isRetry) {
            super(context);
            LogUtils.log("SubmitOrderTask");
            this.isRetry = isRetry;
        }

        @Override
        protected BookOrderOutput doInBackground(String... strings) throws Exception {
            AppApi api = new AppApi();
            BookOrderInput bookOrderInput = new BookOrderInput();
            bookOrderInput.setToken(MyApplication.accessToken.getToken());
            bookOrderInput.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            // Requires sender, receiver and expressCompany to be non-null. Each one is
            // dereferenced without a check.
            bookOrderInput.setSendAddressID(sender.getAddressID());
            bookOrderInput.setReceiveAddressID(receiver.getAddressID());
            bookOrderInput.setExpressCompanyID((int)expressCompany.getExpressCompanyID());
            // Line breaks in the item text become spaces, so "A\nB" is sent as "A B".
            bookOrderInput.setThing(thingsText.getText().toString().replace("\n", " "));
            bookOrderInput.setInvoiceType(invoiceType);
            bookOrderInput.setWeight(weight);
            bookOrderInput.setExpressProductType(expressProductType);
            bookOrderInput.setOrderType(orderType);
            bookOrderInput.setQyCompanyID(qyCompanyID);
            bookOrderInput.setIsInternational(1);
            if(packageDetails != null){
                bookOrderInput.setExpressPackageDetail(packageDetails.getDetails());
                // An empty value text is sent as 0. Otherwise the displayed total is parsed, so
                // "24.0" becomes 24.0f.
                bookOrderInput.setValueOfPackage(valueText.length() == 0 ? 0 : Float.parseFloat(valueText.getText().toString()));
                if(TextUtils.isEmpty(valueText.getText().toString())){
                    valueHintText.setVisibility(View.VISIBLE);
                }else{
                    valueHintText.setVisibility(View.GONE);
                }
            }
            LogUtils.log("isSubmit");
            return isRetry ? api.createOrder(bookOrderInput):api.isNeedAddOrder(bookOrderInput);
        }

        @Override
        protected void onSuccess(BookOrderOutput bookOrderOutput) {
            // Outcomes by status: 0 shows the server message. 1 on the first request shows the
            // duplicate prompt. 1 on the retry, or 2 on the first request, opens the next screen
            // when data is present. 2 on the first request without data starts the create request.
            if(bookOrderOutput.getStatus() == 0) {
                getToastHelper().show(bookOrderOutput.getMessage());
            }else if(bookOrderOutput.getStatus() == 1 && !isRetry){
                showDuplicateOrderDialog();
            }else if((bookOrderOutput.getData() != null && bookOrderOutput.getStatus() == 1 && isRetry)
                || (bookOrderOutput.getData() != null && bookOrderOutput.getStatus() == 2 && !isRetry)){
                // The pay screen opens only when a price is known and serviceType is 1, 3 or 4.
                // Without a price, or with serviceType 2, the order goes to PostSuccessActivity.
                if(hasPrice && serviceType != 2) {
                    if (hasPrice && (serviceType == 1 || serviceType == 3 || serviceType == 4)) {
                        Toast.makeText(XmApplication.getContext(), "下单成功！", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), PayActivity.class);
                        intent.putExtra("orderID", bookOrderOutput.getData().getOrderID());
                        intent.putExtra("orderSN", bookOrderOutput.getData().getOrderSN());
                        // The price goes to PayActivity as text, so 12.5f arrives as "12.5". The
                        // form activity is then finished so that back does not return to the
                        // submitted form.
                        intent.putExtra("count", String.valueOf(price));
                        intent.putExtra("from", "POST");
                        startActivity(intent);
                        getActivity().finish();
                    }
                }else {
                    Intent intent;
                    // Prefers the activity field for the intent's context, and falls back to
                    // getActivity() when that field is null.
                    if (activity != null)
                        intent = new Intent(activity, PostSuccessActivity.class);
                    else
                        intent = new Intent(getActivity(), PostSuccessActivity.class);
                    intent.putExtra("orderID", bookOrderOutput.getData().getOrderID());
                    // useType and printerID are added only when useType is non-empty.
                    if (!TextUtils.isEmpty(bookOrderOutput.getData().getUseType())) {
                        intent.putExtra("useType", bookOrderOutput.getData().getUseType());
                        intent.putExtra("printerID", bookOrderOutput.getData().getPrinterID());
                    }
                    startActivity(intent);
                    getActivity().finish();
                }
            }else if(bookOrderOutput.getStatus() == 2 && !isRetry){
                (new SubmitOrderTask(XmApplication.getContext(),true)).execute("");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_SELECT_COMPANY:
                if (resultCode == Activity.RESULT_OK) {
                    // Expects a serialized ExpressCompany under the extra "com".
                    expressCompany = (ExpressCompany) data.getSerializableExtra("com");
                    companyText.setText(expressCompany.getExpressCompanyName());
                    companyHint.setVisibility(View.GONE);
                    companyText.setTextSize(15f);
                    companyLogo.setVisibility(View.VISIBLE);
                    // First looks for a bundled drawable named "exp" plus the company ID; ID 7,
                    // for example, looks up "exp7". When getIdentifier returns 0, the logo is
                    // loaded from the company's logo URL instead, with the same small placeholder
                    // shown while loading and on failure.
                    String image = "exp" + expressCompany.getExpressCompanyID();
                    if ((XmApplication.getAppResources().getIdentifier(image, "drawable", XmApplication.getContext().getPackageName())) == 0) {
                        BitmapUtils imageLoader = new BitmapUtils(XmApplication.getContext());
                        BitmapDisplayConfig options = new BitmapDisplayConfig();
                        options.setLoadingDrawable(XmApplication.getAppResources().getDrawable(R.drawable.bg_img_load_small));
                        options.setLoadFailedDrawable(XmApplication.getAppResources().getDrawable(R.drawable.bg_img_load_small));
                        imageLoader.display(companyLogo, expressCompany.getLogoURL(), options);
                    } else {
                        companyLogo.setImageResource(XmApplication.getAppResources().getIdentifier(image, "drawable", activity.getPackageName()));
                    }
                    hasExpressCompany = true;
                }
                break;
            case REQUEST_SENDER_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    // Expects a serialized Address under the extra "res". A result without a name
                    // shows the company name in the name slot and blanks the company line.
                    Address result = (Address) data.getSerializableExtra("res");
                    senderHint.setVisibility(View.GONE);
                    senderHintSub.setVisibility(View.GONE);
                    senderAddressLayout.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(result.getName())){
                        senderName.setText(result.getCompanyName());
                        senderCompanyName.setText("");
                    }else{
                        senderName.setText(result.getName());
                        senderCompanyName.setText(result.getCompanyName());
                    }
                    if(!TextUtils.isEmpty(result.getPhone())){
                        // The mobile and a fixed phone are joined by two spaces. Without a mobile,
                        // only the fixed phone is shown.
                        senderPhone.setText(result.getPhone() + (TextUtils.isEmpty(result.getFixedphone()) ? "" : "  " + result.getFixedphone()));
                    }else{
                        senderPhone.setText(result.getFixedphone());
                    }
                    // Empty city, area or detail parts become empty strings, but their separating
                    // spaces stay. A missing city therefore leaves two spaces after the province.
                    senderAddress.setText(result.getProvince()
                            + " " + nullToEmpty(result.getCity())
                            + " " + nullToEmpty(result.getArea())
                            + " " + nullToEmpty(result.getDetail())
                            + " " + nullToEmpty(result.getIncreasedDetail()));
                    sender = result;
                    hasSender = true;
                } else if(resultCode == 5
                        && serviceType == 1) {
                    sender = null;
                    hasSender = false;
                    setSender(sender);
                    price = 0f;
                    hasPrice = false;
                }
                break;
            case REQUEST_RECEIVER_ADDRESS:
                if (resultCode == Activity.RESULT_OK) {
                    Address result = (Address) data.getSerializableExtra("res");
                    receiverHint.setVisibility(View.GONE);
                    receiverHintSub.setVisibility(View.GONE);
                    receiverAddressLayout.setVisibility(View.VISIBLE);
                    if(TextUtils.isEmpty(result.getName())){
                        receiverName.setText(result.getCompanyName());
                        receiverCompanyName.setText("");
                    }else{
                        receiverName.setText(result.getName());
                        receiverCompanyName.setText(result.getCompanyName());
                    }
                    if(!TextUtils.isEmpty(result.getPhone())){
                        receiverPhone.setText(result.getPhone() + (TextUtils.isEmpty(result.getFixedphone()) ? "" : "  " + result.getFixedphone()));
                    }else{
                        receiverPhone.setText(result.getFixedphone());
                    }
                    receiverAddress.setText(result.getProvince()
                            + " " + nullToEmpty(result.getCity())
                            + " " + nullToEmpty(result.getArea())
                            + " " + nullToEmpty(result.getDetail())
                            + " " + nullToEmpty(result.getIncreasedDetail()));
                    receiver = result;
                    hasReceiver = true;
                } else if(resultCode == 5
                        && serviceType == 1) {
                    receiver = null;
                    hasReceiver = false;
                    setReceiver(receiver);
                    price = 0f;
                    hasPrice = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one becomes "". Any other text is
     * returned as is.
     */
    private String nullToEmpty(String str){
        if(TextUtils.isEmpty(str)){
            return "";
        }else {
            return str;
        }
    }

    /**
     * Null hides the address block and shows the hints, but leaves hasSender as it is, so callers
     * clearing the sender reset that flag themselves. A non-null address is displayed the same way
     * as a picker result and sets hasSender.
     */
    private void setSender(Address address){
        if(address == null){
            sender = null;
            senderHint.setVisibility(View.VISIBLE);
            senderHintSub.setVisibility(View.VISIBLE);
            senderAddressLayout.setVisibility(View.GONE);
        }else{
            sender = address;
            senderHint.setVisibility(View.GONE);
            senderHintSub.setVisibility(View.GONE);
            senderAddressLayout.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(sender.getName())){
                senderName.setText(sender.getCompanyName());
                senderCompanyName.setText("");
            }else{
                senderName.setText(sender.getName());
                senderCompanyName.setText(sender.getCompanyName());
            }
            // Joins the mobile and fixed numbers with two spaces when both exist. A missing mobile
            // shows only the fixed number.
            if(!TextUtils.isEmpty(sender.getPhone())){
                if(!TextUtils.isEmpty(sender.getFixedphone())){
                    senderPhone.setText(sender.getPhone() + "  " + sender.getFixedphone());
                }else{
                    senderPhone.setText(sender.getPhone());
                }
            }else{
                senderPhone.setText(sender.getFixedphone());
            }
            senderAddress.setText(sender.getProvince()
                    + " " + nullToEmpty(sender.getCity())
                    + " " + nullToEmpty(sender.getArea())
                    + " " + nullToEmpty(sender.getDetail())
                    + " " + nullToEmpty(sender.getIncreasedDetail()));
            hasSender = true;
        }
    }

    /**
     * Mirrors setSender for the receiver block. In the named case, the company line is written
     * only when a company name exists.
     */
    private void setReceiver(Address address){
        if(address == null){
            receiver = null;
            receiverAddressLayout.setVisibility(View.GONE);
            receiverHint.setVisibility(View.VISIBLE);
            receiverHintSub.setVisibility(View.VISIBLE);
        }else {
            receiver = address;
            receiverHint.setVisibility(View.GONE);
            receiverHintSub.setVisibility(View.GONE);
            receiverAddressLayout.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(receiver.getName())){
                receiverName.setText(receiver.getCompanyName());
                receiverCompanyName.setText("");
            }else{
                receiverName.setText(receiver.getName());
                if(!TextUtils.isEmpty(receiver.getCompanyName())){
                    receiverCompanyName.setText(receiver.getCompanyName());
                }
            }
            if(!TextUtils.isEmpty(receiver.getPhone())){
                if(!TextUtils.isEmpty(receiver.getFixedphone())){
                    receiverPhone.setText(receiver.getPhone() +"  "+ receiver.getFixedphone());
                }else{
                    receiverPhone.setText(receiver.getPhone());
                }
            }else{
                receiverPhone.setText(receiver.getFixedphone());
            }
            receiverAddress.setText(receiver.getProvince()
                    + " " + nullToEmpty(receiver.getCity())
                    + " " + nullToEmpty(receiver.getArea())
                    + " " + nullToEmpty(receiver.getDetail())
                    + " " + nullToEmpty(receiver.getIncreasedDetail()));
            hasReceiver = true;
        }
    }

    /**
     * A null company, or one whose name and update time are both null, is treated as no company:
     * the field is cleared and the logo is hidden. The hint is hidden in every branch. A real
     * company gets the same logo lookup as the picker result and sets hasExpressCompany.
     */
    private void setExpressCompany(ExpressCompany ec){
        if(ec == null){
            expressCompany = null;
            companyText.setText("");
            companyHint.setVisibility(View.GONE);
            companyLogo.setVisibility(View.GONE);
        }else if(ec.getExpressCompanyName() == null && ec.getUpdateTime() == null){
            expressCompany = null;
            companyText.setText("");
            companyHint.setVisibility(View.GONE);
            companyLogo.setVisibility(View.GONE);
        } else {
            expressCompany = ec;
            companyText.setText(expressCompany.getExpressCompanyName());
            companyHint.setVisibility(View.GONE);
            companyText.setTextSize(15f);
            String image = "exp" + expressCompany.getExpressCompanyID();
            companyLogo.setVisibility(View.VISIBLE);
            if ((XmApplication.getAppResources().getIdentifier(image, "drawable", XmApplication.getContext().getPackageName())) == 0) {
                BitmapUtils imageLoader = new BitmapUtils(XmApplication.getContext());
                BitmapDisplayConfig options = new BitmapDisplayConfig();
                options.setLoadingDrawable(XmApplication.getAppResources().getDrawable(R.drawable.bg_img_load_small));
                options.setLoadFailedDrawable(XmApplication.getAppResources().getDrawable(R.drawable.bg_img_load_small));
                imageLoader.display(companyLogo, expressCompany.getLogoURL(), options);
            } else {
                companyLogo.setImageResource(XmApplication.getAppResources().getIdentifier(image, "drawable", XmApplication.getContext().getPackageName()));
            }
            hasExpressCompany = true;
        }
    }

    /**
     * After the first call, later calls do nothing, so a second duplicate response in the same
     * fragment gets no prompt. Falls back to the activity field when getActivity() is null. The
     * prompt cannot be dismissed by a touch outside.
     */
    public void showDuplicateOrderDialog(){
        if(!hasShownDuplicateDialog){
            if(getActivity() != null) {
                messageDialog = new ConfirmDialog(getActivity());
            }else{
                messageDialog = new ConfirmDialog(activity);
            }
            messageDialog.setMessage("您今日已经提交过一个完全相同的订单，是否还要提交？");
            messageDialog.setOnConfirmClickListener(new ConfirmDuplicateOrderListener(this));
            messageDialog.setCancelListener(new DismissDuplicateOrderListener(this));
            messageDialog.setCanceledOnTouchOutside(false);
            messageDialog.show();
            hasShownDuplicateDialog = true;
        }
    }

    /**
     * Handles the result of adding an enterprise account. Status 0 shows the server message.
     * Otherwise the first returned company becomes the payer: payType 0, orderType 2 and hasPrice
     * false, so a successful order goes to the success screen.
     */
    class QYComTask extends AddCompanyTask {
        public QYComTask(Context context, String code) {
            super(context, code);
        }

        @Override
        protected void onSuccess(QYComOutput qyComOutput) {
            if (qyComOutput.getStatus() == 0) {
                getToastHelper().show(qyComOutput.getMessage());
            } else {
                // Reads entry 0 of the data list, so any nonzero status must come with at least
                // one company.
                qyCompanyID = qyComOutput.getData().get(0).getQyCompanyID();
                shortName = qyComOutput.getData().get(0).getShortName();
                companyName = qyComOutput.getData().get(0).getQyCompanyName();
                // Shows the full company name in ASCII parentheses. The pay-type dialog instead
                // uses shortName in full-width ones.
                payTypeText.setText("企业月结(" + companyName + ")");
                payType = 0;
                hasPrice = false;
                orderType = 2;
            }
        }
    }

    /**
     * Reads packageDetails.getDetails() live instead of ArrayAdapter's own storage, so the count
     * and the rows always reflect the current list. Each getView call inflates a fresh row view.
     */
    class PackageDetailAdapter extends ArrayAdapter {

        @Override
        public Object getItem(int position) {
            return getDetail(position);
        }

        public PackageDetailAdapter(Context context, int resource) {
            super(context, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_add_package_details, parent, false);
            ImageView deleteImage = (ImageView) itemView.findViewById(R.id.iv_delete);
            TextView nameItemText = (TextView) itemView.findViewById(R.id.tv_name);
            TextView numItemText = (TextView) itemView.findViewById(R.id.tv_num);
            TextView weightItemText = (TextView) itemView.findViewById(R.id.tv_weight);
            TextView valueItemText = (TextView) itemView.findViewById(R.id.tv_count);
            TextView originItemText = (TextView) itemView.findViewById(R.id.tv_origin);
            nameItemText.setText(getDetail(position).getThingName());
            // Each value is followed by its unit suffix; a quantity of 3, for example, shows as
            // "3PCS".
            numItemText.setText(getDetail(position).getThingNum() + "PCS");
            weightItemText.setText(getDetail(position).getThingWeight() + "KG");
            valueItemText.setText(getDetail(position).getThingSingleValue() + "USD");
            originItemText.setText(getDetail(position).getThingOrigin());
            // Each delete listener keeps the position the row was bound at. The list is re-bound
            // after every removal, so those positions stay in step with it.
            deleteImage.setOnClickListener(new DeleteClickListener(position));
            return itemView;
        }

        public PackageDetail getDetail(int position) {
            return packageDetails.getDetails().get(position);
        }

        @Override
        public int getCount() {
            return packageDetails.getDetails().size();
        }

        /**
         * Removes the item at its bound position and shrinks the list height at 45dp per remaining
         * row. Deleting one of 3 items, for example, leaves 2 rows, or 90dp. refreshPackageDetails
         * then recomputes the total value and installs a new adapter.
         */
        class DeleteClickListener implements View.OnClickListener {
            int position;

            DeleteClickListener(int position) {
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // 删除该物品后按新数量调整列表高度并刷新
                packageDetails.getDetails().remove(position);
                packageDetailList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        PackageDetailAdapter.this.getCount() * CommonUtils.dpToPx(PackageDetailAdapter.this.getContext(), 45f)));
                PackageDetailAdapter.this.notifyDataSetChanged();
                refreshPackageDetails();
            }
        }
    }
}
