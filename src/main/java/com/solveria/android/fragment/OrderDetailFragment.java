/*
 * Shows the details of one order. The order ID, a print flag and a list position arrive as
 * arguments: newInstance sets them and onCreate reads them. onCreateView binds the views and
 * attaches click handlers. refreshOrder sets the host activity's result to "changed" and runs
 * LoadOrderTask, whose onSuccess fills the text, chooses which action buttons and payment sections
 * are visible, and keeps the order serial, server ID and user ID. showCancelDialog and
 * submitCancel lead to CancelOrderTask, which reports a cancel to the host as result code 2 with
 * the list position. showQrDialog encodes the stored user and order IDs as a QR bitmap. onAttach
 * rejects a host that does not implement OnFragmentInteractionListener.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.solveria.android.Base.XmApplication;
import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.MyView.MessageDialog;
import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.GetOrderDetailOutput;
import com.solveria.android.bean.SendOrder;
import com.solveria.android.bean.StructBean.PackageDetail;
import com.solveria.android.bean.request.CancelOrderInput;
import com.solveria.android.bean.request.GetOrderDetailInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;

/**
 * 订单详情
 *
 */
public class OrderDetailFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them back,
     * so the values also survive when the framework re-creates the fragment.
     */
    private static final String ARG_ORDER_ID = "orderID";
    private static final String ARG_POS = "pos";
    private static final String ARG_IS_PRINT = "isPrint";
    /**
     * Order ID taken from the arguments and sent in both the detail request and the cancel
     * request. The QR code uses serverOrderId from the response instead.
     */
    int orderId;
    /**
     * When true, onSuccess shows the QR button and hides the pay and action sections, whatever the
     * order status.
     */
    private boolean isPrint;
    /**
     * Index of this order in the caller's list, returned as the "pos" extra when a cancel
     * succeeds.
     */
    private int position;

    private TextView tvSendName;
    private TextView tvSendPhone;
    private TextView tvReceiveName;
    private TextView tvSendAddress;
    private TextView tvReceiveAddress;
    private TextView tvThings;
    private LinearLayout orderCountLayout;
    private TextView tvActoryCount;
    private TextView tvCouponCount;
    private TextView tvMbCount;
    private TextView tvPostId;
    TextView tvOrderStatus;
    private TextView tvCreateTime;
    private LoadOrderTask loadTask;
    private ImageView ivLogo;
    private TextView tvExpressName;
    private TextView tvExpressSn;
    private TextView tvReceivePhone;
    private TextView tvComment;
    private TextView tvPayType;
    private TextView tvPayCount;
    private TextView tvInternationalCount;
    private TextView tvXianxiaCount;
    RelativeLayout payLayout;
    private Button cancelButton;
    private Button confirmButton;
    EditText detailEdit;
    private Button qrCodeButton;
    private RelativeLayout payTypeComLayout;
    private TextView tvPayTypeCom;
    LinearLayout scrollLayout;
    private Button commentButton;
    private RelativeLayout internationalCountLayout;
    private RelativeLayout payTypeLayout;
    Button cancelComButton;
    private LinearLayout couponLayout;
    private LinearLayout mbLayout;
    private LinearLayout xianxiaLayout;
    private LinearLayout packageDetailsLayout;
    private ListView packageListView;
    private TextView tvPostNameDeliver;
    TextView tvNum;
    private LinearLayout payTypeYizhanLayout;
    private TextView tvDaofuPayType;
    private TextView tvReceivePhone2;
    private TextView tvPhone2;
    private TextView tvComSender;
    private TextView tvComReceive;

    private OnFragmentInteractionListener listener;

    /**
     * Passes its inputs through the arguments bundle rather than a constructor, because the
     * framework re-creates fragments through the empty constructor and only the bundle comes back.
     */
    public static OrderDetailFragment newInstance(int orderId, boolean isPrint, int pos) {
        OrderDetailFragment fragment = new OrderDetailFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_ID, orderId);
        args.putBoolean(ARG_IS_PRINT, isPrint);
        args.putInt(ARG_POS, pos);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Must stay public and parameterless so the framework can re-create the fragment. All inputs
     * come through newInstance.
     */
    public OrderDetailFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without arguments keeps the field defaults: orderId 0, isPrint false,
        // position 0.
        if (getArguments() != null) {
            orderId = getArguments().getInt(ARG_ORDER_ID);
            isPrint = getArguments().getBoolean(ARG_IS_PRINT);
            position = getArguments().getInt(ARG_POS);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_order_detail, container, false);
        // Binding must finish before any load completes, since onSuccess writes to these view
        // fields without null checks.
        bindViews(view);
        return view;
    }

    /**
     * Caches every view the load result is written into. The layout must contain each ID, because
     * the listeners below are set on the found buttons without null checks.
     */
    private void bindViews(View view) {
        tvSendName = (TextView) view.findViewById(R.id.text_send);
        tvSendPhone = (TextView) view.findViewById(R.id.text_phone);
        tvReceivePhone = (TextView) view.findViewById(R.id.text_phone_rec);
        tvReceivePhone2 = (TextView) view.findViewById(R.id.text_phone_2_rec);
        tvPhone2 = (TextView) view.findViewById(R.id.text_phone_2);
        tvComReceive = (TextView) view.findViewById(R.id.text_com_rec);
        tvComSender = (TextView) view.findViewById(R.id.text_com_sender);
        tvReceiveName = (TextView) view.findViewById(R.id.text_receive);
        tvSendAddress = (TextView) view.findViewById(R.id.text_address);
        tvReceiveAddress = (TextView) view.findViewById(R.id.text_receive_address);
        tvThings = (TextView) view.findViewById(R.id.text_things);
        orderCountLayout = (LinearLayout) view.findViewById(R.id.rl_ouder_detail_count);
        tvActoryCount = (TextView) view.findViewById(R.id.text_order_pay_count_actory);
        tvCouponCount = (TextView) view.findViewById(R.id.text_order_pay_count_coupon);
        tvMbCount = (TextView) view.findViewById(R.id.text_order_pay_count_mb);
        tvPostId = (TextView) view.findViewById(R.id.post_id);
        tvOrderStatus = (TextView) view.findViewById(R.id.text_order_status);
        tvCreateTime = (TextView) view.findViewById(R.id.text_order_create_time);
        ivLogo = (ImageView) view.findViewById(R.id.order_detail_iv);
        tvExpressName = (TextView) view.findViewById(R.id.text_post_name);
        tvExpressSn = (TextView) view.findViewById(R.id.text_post_id);
        tvComment = (TextView) view.findViewById(R.id.text_comment);
        payTypeYizhanLayout = (LinearLayout) view.findViewById(R.id.ll_pay_type_yizhan);
        tvPayType = (TextView) view.findViewById(R.id.order_detail_pay_type);
        tvPayCount = (TextView) view.findViewById(R.id.text_order_pay_count);
        tvInternationalCount = (TextView) view.findViewById(R.id.order_detail_international_count);
        payLayout = (RelativeLayout) view.findViewById(R.id.oder_detail_pay_layout);
        cancelButton = (Button) view.findViewById(R.id.list_order_detail_btn_cancile);
        confirmButton = (Button) view.findViewById(R.id.list_order_detail_btn_confirm);
        detailEdit = (EditText) view.findViewById(R.id.list_order_detail_et);
        qrCodeButton = (Button) view.findViewById(R.id.order_detail_btn_qrcode);
        payTypeComLayout = (RelativeLayout) view.findViewById(R.id.rl_pay_type_com);
        tvPayTypeCom = (TextView) view.findViewById(R.id.order_detail_pay_type_com);
        tvDaofuPayType = (TextView) view.findViewById(R.id.order_detail_pay_type_daofu);
        scrollLayout = (LinearLayout) view.findViewById(R.id.ll_detail_scroll);
        commentButton = (Button) view.findViewById(R.id.bt_order_pingjia);
        tvXianxiaCount = (TextView) view.findViewById(R.id.text_order_pay_count_xianxiayouhui);
        packageDetailsLayout = (LinearLayout) view.findViewById(R.id.ll_package_details);
        packageListView = (ListView) view.findViewById(R.id.list_package_details_from);
        tvInternationalCount = (TextView) view.findViewById(R.id.order_detail_international_count);
        internationalCountLayout = (RelativeLayout) view.findViewById(R.id.rl_international_count);
        payTypeLayout = (RelativeLayout) view.findViewById(R.id.rl_pay_type);
        cancelComButton = (Button) view.findViewById(R.id.list_order_detail_btn_cancile_com);
        couponLayout = (LinearLayout) view.findViewById(R.id.ll_coupon);
        mbLayout = (LinearLayout) view.findViewById(R.id.ll_mb);
        xianxiaLayout = (LinearLayout) view.findViewById(R.id.ll_xianxia);
        tvPostNameDeliver = (TextView) view.findViewById(R.id.text_post_name_deliver);
        tvNum = (TextView) view.findViewById(R.id.list_order_detail_tv_num);

        // Each click handler receives this fragment rather than a view, so it can reach the
        // fragment's package-private members and methods.
        cancelButton.setOnClickListener(new ShowCancelDialogClickListener(this));
        confirmButton.setOnClickListener(new OrderDetailPayClickListener(this));
        commentButton.setOnClickListener(new EvaluateClickListener(this));
        qrCodeButton.setOnClickListener(new QrCodeClickListener(this));
        cancelComButton.setOnClickListener(new ForwardingClickListener(this));
    }

    /**
     * Request 5 answered with RESULT_OK closes the host and returns 5 to its caller. Request 1
     * answered with 8 (ORDER_CHANGED_RESULT) reloads the order. The activity stored in onAttach is
     * preferred, and getActivity() is the fallback when that field is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 5 && resultCode == Activity.RESULT_OK) {
            if (activity != null) {
                activity.setResult(5);
                activity.finish();
            } else {
                getActivity().setResult(5);
                getActivity().finish();
            }
        } else if (requestCode == 1 && resultCode == ORDER_CHANGED_RESULT) {
            refreshOrder();
        }
    }


    /**
     * Every call sets result 8 on the host and then executes loadTask. The first call builds the
     * task from the stored activity, or from getActivity() when none was stored, and later calls
     * reuse that same task instance.
     */
    private void refreshOrder() {
        if (loadTask != null) {
            if (activity != null) {
                // Result 8 is set before each load, so the caller sees "order changed" when this
                // screen closes, whether or not anything changed.
                activity.setResult(ORDER_CHANGED_RESULT);
                loadTask.execute("");
            } else {
                getActivity().setResult(ORDER_CHANGED_RESULT);
                loadTask.execute("");
            }
        } else {
            if (activity != null) {
                activity.setResult(ORDER_CHANGED_RESULT);
                if (loadTask == null) {
                    loadTask = new LoadOrderTask(activity);
                }
            } else {
                getActivity().setResult(ORDER_CHANGED_RESULT);
                if (loadTask == null) {
                    loadTask = new LoadOrderTask(getActivity());
                }
            }
            loadTask.execute("");
        }
    }

    /**
     * Forwards the URI to the host listener, and does nothing once onDetach has cleared it.
     */
    public void notifyUri(Uri uri) {
        if (listener != null) {
            listener.onInteraction(uri);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Host captured in onAttach and used as the first choice wherever the host is needed. onDetach
     * does not clear it.
     */
    Activity activity;

    /**
     * The cast check comes first: a host without the interface gets a ClassCastException naming
     * it, and the activity field is set only after the cast succeeds.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            listener = (OnFragmentInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
        this.activity = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing the listener turns notifyUri into a no-op after detach.
        listener = null;
    }

    private boolean hasShown = false;//是否显示过

    /**
     * The first time the page becomes visible once attached, it loads the order; a page marked
     * visible before it is attached loads in onResume. hasShown prevents further loads from this
     * hook, but onResume still reloads on every resume.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && !hasShown && activity != null) {
            refreshOrder();
            hasShown = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from another screen always shows fresh details.
        refreshOrder();

    }

    public static boolean sHasRefreshed = false;

    /**
     * Serial of the last loaded order. Like the fields below, it is set in onSuccess and keeps its
     * default until the first successful load.
     */
    String orderSn;

    /**
     * Server-side order ID and user ID from the response. showQrDialog joins them into the QR
     * content, so before a load they are both 0.
     */
    int serverOrderId;
    private int userId;
    /**
     * 1 marks a flash-delivery order: onSuccess then reports status 1 to the listener and shows
     * the fixed delivery logo instead of the courier's.
     */
    int isSendFlash = 0;

    /**
     * Loads the order: doInBackground builds the detail request, and onSuccess applies the
     * response to the views and the order fields of the fragment.
     */
    class LoadOrderTask extends ContextTask<String, GetOrderDetailOutput> {

        public LoadOrderTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            return super.shouldExecute();
        }

        @Override
        protected GetOrderDetailOutput doInBackground(String... params)
                throws Exception {
            // The request combines the global token and user ID from MyApplication.accessToken
            // with this fragment's orderId, so the access token and its user info must already be
            // set.
            AppApi api = new AppApi();
            GetOrderDetailInput input = new GetOrderDetailInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            input.setOrderID(orderId);
            return api.getOrderDetail(input);
        }

        @Override
        protected void onPostExecute(GetOrderDetailOutput result, Exception ex) {
            super.onPostExecute(result, ex);
        }

        /**
         * Converts "yyyy-MM-dd HH:mm:ss" text to "yyyy.MM.dd HH:mm", dropping the seconds. Text
         * that does not parse yields "----" and the stack trace is printed.
         */
        private String formatTime(String str) {
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            Date date = null;
            String returnTime = null;
            try {
                date = inputFormat.parse(str);
                returnTime = outputFormat.format(date);
            } catch (ParseException e) {
                returnTime = "----";
                e.printStackTrace();
            }
            return returnTime;
        }

        @Override
        protected void onSuccess(GetOrderDetailOutput output) {

            // Status 0 is a failed response: only its message is toasted, and the views and fields
            // keep what the previous load put there.
            if (output.getStatus() == 0) {
                Toast.makeText(getContext(), output.getMessage(), Toast.LENGTH_SHORT).show();
            } else {
                // These identifiers are stored first so the QR dialog and the flash-delivery logic
                // below use the current response.
                SendOrder order = output.getData();
                orderSn = order.getOrderSN();
                serverOrderId = order.getOrderID();
                userId = order.getUserID();
                isSendFlash = order.getIsSendFlash();
                if (isSendFlash == 1) {
                    listener.onStatusChanged(1);
                }
                // With no sender name, the company name takes the name line and the company line
                // is left untouched. Otherwise both lines are filled. getSendName() must not be
                // null, since equals is called on it.
                if (order.getSendName().equals("")) {
                    tvSendName.setText(order.getsCompanyName());
                } else {
                    tvSendName.setText(order.getSendName());
                    tvComSender.setText(order.getsCompanyName());
                }
                // The same rule as the sender applies to the receiver's name and company lines.
                if (order.getReceiveName().equals("")) {
                    tvReceiveName.setText(order.getReceiveCompanyName());
                } else {
                    tvReceiveName.setText(order.getReceiveName());
                    tvComReceive.setText(order.getReceiveCompanyName());
                }
                // The address parts are joined with no separator, in province, city, area, detail
                // order.
                tvSendAddress.setText(CommonUtils.nullToEmpty(order.getSendProvince()) + CommonUtils.nullToEmpty(order.getSendCity()) + CommonUtils.nullToEmpty(order.getSendArea()) + CommonUtils.nullToEmpty(order.getSendDetail()));
                tvReceiveAddress.setText(CommonUtils.nullToEmpty(order.getReceiveProvince()) + CommonUtils.nullToEmpty(order.getReceiveCity()) + CommonUtils.nullToEmpty(order.getReceiveArea()) + CommonUtils.nullToEmpty(order.getReceiveDetail()));
                // A null or empty goods description shows "无".
                if (TextUtils.isEmpty(order.getThing())) {
                    tvThings.setText("无");
                } else {
                    tvThings.setText(order.getThing());
                }
                tvPostId.setText("订单号:" + order.getOrderSN());
                tvOrderStatus.setText(order.getStrStatus());
                // A paid order in status 1 again sets result 8 on the host, through getActivity()
                // first and the stored activity otherwise.
                if (order.getPayStatus() == 1 && order.getOrderStatus() == 1) {
                    if (getActivity() != null)
                        getActivity().setResult(ORDER_CHANGED_RESULT);
                    else
                        activity.setResult(ORDER_CHANGED_RESULT);
                }
                // Only the first matching branch of this chain runs, and print mode comes before
                // every status check. Later branches show the action row (scrollLayout) and the
                // cancel button only for certain status and pay-state pairs.
                if (isPrint) {//打印，二维码
                    qrCodeButton.setVisibility(View.VISIBLE);
                    scrollLayout.setVisibility(View.GONE);
                    payLayout.setVisibility(View.GONE);
                    payTypeYizhanLayout.setVisibility(View.VISIBLE);
                    if (order.getOrderType() == 2) {
                        payTypeComLayout.setVisibility(View.VISIBLE);
                        tvPayTypeCom.setText(CommonUtils.nullToEmpty(order.getQyCompanyName()));
                    }
                } else if (order.getOrderStatus() == 1 && order.getPayStatus() == 0 && order.getOrderType() == 1) {
                    if (order.getIsDaoFu() == 0 && order.getIsInternational() != 1) {
                        payLayout.setVisibility(View.VISIBLE);
                        scrollLayout.setVisibility(View.VISIBLE);
                        payTypeYizhanLayout.setVisibility(View.VISIBLE);
                    } else {
                        payLayout.setVisibility(View.GONE);
                        scrollLayout.setVisibility(View.VISIBLE);
                        cancelComButton.setVisibility(View.VISIBLE);
                        scrollLayout.setVisibility(View.VISIBLE);
                        payTypeYizhanLayout.setVisibility(View.VISIBLE);
                    }
                } else if (order.getOrderStatus() == 8 && order.getPayStatus() == 1 && order.getIsDaoFu() == 0) {
                    payTypeYizhanLayout.setVisibility(View.VISIBLE);
                    cancelComButton.setVisibility(View.VISIBLE);
                    scrollLayout.setVisibility(View.VISIBLE);
                    payLayout.setVisibility(View.GONE);
                    cancelComButton.setText("申请退款");
                    // Once set, this flag stays true for this fragment instance. showCancelDialog
                    // reads it to pick the refund dialog, and CancelOrderTask reads it to pick its
                    // success message.
                    refundRequested = true;
                } else if (order.getOrderStatus() == 1 && order.getOrderType() == 2) {
                    payTypeYizhanLayout.setVisibility(View.VISIBLE);
                    payTypeComLayout.setVisibility(View.VISIBLE);
                    tvPayTypeCom.setText(order.getQyCompanyName());
                    cancelComButton.setVisibility(View.VISIBLE);
                    scrollLayout.setVisibility(View.VISIBLE);
                } else if (order.getOrderStatus() == 0) {
                    payLayout.setVisibility(View.GONE);
                    scrollLayout.setVisibility(View.GONE);
                    tvOrderStatus.setTextColor(Color.RED);
                } else if (order.getOrderStatus() == 4) {
                    payLayout.setVisibility(View.GONE);
                    scrollLayout.setVisibility(View.GONE);
                    payTypeYizhanLayout.setVisibility(View.VISIBLE);
                    if (order.getOrderType() == 2) {
                        payTypeComLayout.setVisibility(View.VISIBLE);
                        tvPayTypeCom.setText(order.getQyCompanyName());
                    }
                    commentButton.setVisibility(View.VISIBLE);
                } else {
                    payTypeYizhanLayout.setVisibility(View.VISIBLE);
                    payLayout.setVisibility(View.GONE);
                    scrollLayout.setVisibility(View.GONE);
                    if (order.getOrderType() == 2) {
                        payTypeComLayout.setVisibility(View.VISIBLE);
                        tvPayTypeCom.setText(order.getQyCompanyName());
                    }
                }
                //国际单
                if (order.getIsInternational() == 1) {
                    // The list height is 15 dp per package, so all rows show without inner
                    // scrolling. For example, 4 packages give a height of 60 dp, converted to
                    // pixels. An empty or null package list leaves the section hidden.
                    if (order.getExpress_package_detail() != null && order.getExpress_package_detail().size() > 0) {
                        packageListView.setAdapter(new PackageDetailAdapter(getContext(), 0, order.getExpress_package_detail()));
                        packageListView.setLayoutParams(new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                CommonUtils.dpToPx(getContext(), order.getExpress_package_detail().size() * 15)
                        ));
                        packageDetailsLayout.setVisibility(View.VISIBLE);
                    }
                    // The declared value is shown with "USD" appended, and only when it is
                    // positive.
                    if (order.getValueOfPackage() > 0) {
                        internationalCountLayout.setVisibility(View.VISIBLE);
                        tvInternationalCount.setText(String.valueOf(order.getValueOfPackage()) + "USD");
                    }
                    tvPayType.setText(order.getStrOrderType());
                    payTypeLayout.setVisibility(View.GONE);
                } else {
                    //普通单
                    payTypeLayout.setVisibility(View.VISIBLE);
                    packageDetailsLayout.setVisibility(View.GONE);
                    internationalCountLayout.setVisibility(View.GONE);
                    tvPayType.setText(order.getStrOrderType());
                    tvDaofuPayType.setText(order.getStrDaofuType());
                }
                // The creation time is shown as the server sent it, not passed through formatTime.
                tvCreateTime.setText(order.getCreateTime());
                tvComment.setText(order.getComment());

                // The logo resource name is "exp" plus the courier ID. For example, ID 12 gives
                // "exp12", which is looked up as a drawable in this package.
                String tag = "exp" + String.valueOf(order.getExpressCompanyID());
                // Flash-delivery orders use the fixed delivery drawable, hide the courier name and
                // clear the waybill text.
                if (order.getIsSendFlash() == 1) {
                    ivLogo.setImageResource(R.drawable.exp_deliver);
                    tvPostNameDeliver.setVisibility(View.VISIBLE);
                    tvExpressName.setVisibility(View.GONE);
                    tvExpressSn.setText("");
                } else {
                    int drawableId = XmApplication.getAppResources().getIdentifier(tag,
                            "drawable", XmApplication.getContext().getPackageName());
                    // getIdentifier returns 0 when no drawable has that name, so the logo is then
                    // downloaded from getLogoURL(), with the small placeholder shown while loading
                    // and on failure.
                    if (drawableId == 0) {
                        // 本地没有对应图标时从网络加载
                        BitmapUtils loader = new BitmapUtils(XmApplication.getContext());
                        BitmapDisplayConfig options = new BitmapDisplayConfig();
                        options.setLoadingDrawable(XmApplication.getAppResources().getDrawable(
                                R.drawable.bg_img_load_small));
                        options.setLoadFailedDrawable(XmApplication.getAppResources().getDrawable(
                                R.drawable.bg_img_load_small));
                        loader.display(ivLogo, order.getLogoURL(), options);
                    } else {
                        // The ID is looked up again through the activity's resources, so
                        // getActivity() must be non-null at this point.
                        ivLogo.setImageResource(getActivity().getResources().getIdentifier(tag,
                                "drawable", getActivity().getPackageName()));
                    }

                    tvExpressName.setText(order.getExpressCompanyName());
                    // getExpressSN() must not be null. An empty serial leaves whatever text the
                    // view already had.
                    if (!order.getExpressSN().equals(""))
                        tvExpressSn.setText("运单编号：" + order.getExpressSN());
                }
                tvSendPhone.setText(order.getSendPhone());
                tvReceivePhone.setText(order.getReceivePhone());
                // When a mobile number exists, the fixed line goes in the second view with a
                // leading space so the two read as a pair. When there is no mobile, the fixed line
                // is shown alone with no space.
                if (!order.getSendPhone().equals("")) {
                    if(!TextUtils.isEmpty(order.getSendFixedphone())){
                        tvPhone2.setText(" " + order.getSendFixedphone());
                    }

                } else {
                    tvPhone2.setText(order.getSendFixedphone());
                }
                if (!order.getReceivePhone().equals(""))
                {
                    if(!TextUtils.isEmpty(order.getReceiveFixedphone())) {
                        tvReceivePhone2.setText(" " + order.getReceiveFixedphone());
                    }
                }
                else
                    tvReceivePhone2.setText(order.getReceiveFixedphone());

                // A paid order with a nonzero price shows the total and the amount actually paid,
                // each with two decimals. The difference appears as an offline discount: for
                // example, a price of 30 and a payment of 25 show "-￥5.00". For type 2 this needs
                // a positive payment. For type 1 it needs payType 0, and coupon and points
                // deductions are listed separately when positive.
                if (order.getPrice() != 0.0f && order.getPayStatus() == 1) {
                    orderCountLayout.setVisibility(View.VISIBLE);
                    double price = order.getPrice();
                    DecimalFormat df = new DecimalFormat("0.00");
                    double couponMonkey = order.getCouponMoney();
                    tvPayCount.setText("￥" + df.format(price));
                    tvActoryCount.setText("￥" + df.format(order.getPaymentMoney()));
                    if (order.getOrderType() == 2) {
                        if (order.getPaymentMoney() > 0 && price - order.getPaymentMoney() > 0) {
                            xianxiaLayout.setVisibility(View.VISIBLE);
                            tvXianxiaCount.setText("-￥" + df.format(price - order.getPaymentMoney()));
                        }
                    } else if (order.getOrderType() == 1) {
                        if (couponMonkey > 0) {
                            couponLayout.setVisibility(View.VISIBLE);
                            tvCouponCount.setText("-￥" + df.format(couponMonkey));
                        }
                        if (order.getIntegralMoney() > 0) {
                            mbLayout.setVisibility(View.VISIBLE);
                            tvMbCount.setText("-￥" + df.format(order.getIntegralMoney()));
                        }
                        if (order.getPayType() == 0 && price - order.getPaymentMoney() > 0) {
                            xianxiaLayout.setVisibility(View.VISIBLE);
                            tvXianxiaCount.setText("-￥" + df.format(price - order.getPaymentMoney()));
                        }
                    }
                } else if (order.getPrice() > 0f) {//输入金额，未支付
                    detailEdit.setVisibility(View.GONE);
                    tvNum.setVisibility(View.VISIBLE);
                    tvNum.setText(String.valueOf(order.getPrice()));
                }
            }
        }
    }

    /**
     * Contract the host must implement. onInteraction receives URIs from notifyUri, and
     * onStatusChanged(1) is called by onSuccess for flash-delivery orders.
     */
    public interface OnFragmentInteractionListener {
        void onInteraction(Uri uri);

        void onStatusChanged(int status);
    }

    /**
     * Result codes returned to the host: 8 after each load and when a paid status-1 order is
     * shown, and also matched for request 1 in onActivityResult. Code 2 is returned with the "pos"
     * extra after a successful cancel.
     */
    private static final int ORDER_CHANGED_RESULT = 8;//订单已改变
    private static final int ORDER_CANCELED_RESULT = 2;

    private boolean refundRequested = false;//是否申请了退款

    /**
     * Picks the refund confirmation when refundRequested is set, otherwise the cancel
     * confirmation. The confirm handlers receive this fragment and the dialogs they need, and the
     * message dialog for the refund path is built in advance. Nothing happens while the fragment
     * has no activity.
     */
    final void showCancelDialog() {
        if (getActivity() != null) {
            if (refundRequested) {
                MessageDialog messageDialog = new MessageDialog(getActivity());
                ConfirmDialog refundDialog = new ConfirmDialog(getContext());
                refundDialog.setMessage("确认退款？");
                refundDialog.setOnConfirmClickListener(new RefundConfirmListener(this, messageDialog, refundDialog));
                refundDialog.show();
            } else {
                ConfirmDialog dialog = new ConfirmDialog(getActivity());
                dialog.setMessage("是否取消订单？");
                dialog.setOnConfirmClickListener(new CancelOrderListener(this, dialog));
                dialog.show();
            }
        }
    }

    /**
     * Builds a cancel request for the argument orderId with type fixed at 1, using the global
     * token and user. It needs an attached activity, because the task is built from getActivity().
     */
    final void submitCancel() {
        CancelOrderTask task = new CancelOrderTask(getActivity());
        CancelOrderInput input = new CancelOrderInput();
        input.setToken(MyApplication.accessToken.getToken());
        input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
        input.setOrderID(orderId);
        input.setType(1);
        task.setInput(input);
        task.execute("");
    }

    /**
     * Sends a cancel request. setInput must be called before execute, since doInBackground passes
     * cancelInput straight to the API.
     */
    class CancelOrderTask extends ContextTask<String, BaseOutput> {

        private CancelOrderInput cancelInput;

        public void setInput(CancelOrderInput input) {
            cancelInput = input;
        }

        public CancelOrderTask(Context context) {
            super(context);
        }

        @Override
        protected BaseOutput doInBackground(String... params) throws Exception {
            return new AppApi().cancelOrder(cancelInput);
        }

        @Override
        protected void onSuccess(BaseOutput output) {

            // Status 0 only shows the server's message. On success, the toast text depends on
            // refundRequested, and the host gets result 2 with this order's list position so its
            // list can drop or update that row. The host is not finished here.
            if (output.getStatus() == 0) {
                toast.show(output.getMessage());
            } else {
                if (refundRequested)
                    toast.show("订单已申请退款");
                else
                    toast.show("订单已取消");
                if (activity != null) {
                    Intent intent = new Intent();
                    intent.putExtra("pos", position);
                    activity.setResult(ORDER_CANCELED_RESULT, intent);

                } else {
                    Intent intent = new Intent();
                    intent.putExtra("pos", position);
                    getActivity().setResult(ORDER_CANCELED_RESULT, intent);
                }

            }
        }
    }

    /**
     * Kept as a field so the confirm button's listener can dismiss it. The field is assigned
     * before the dialog is shown, so any click finds it set.
     */
    AlertDialog qrDialog;

    final void showQrDialog() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            LayoutInflater layoutInflater = getActivity().getLayoutInflater();
            View view = layoutInflater.inflate(R.layout.alertdilog_qr_code, null);
            ImageView ivQrCode = (ImageView) view.findViewById(R.id.iv_qrcode);
            Button btQrComfirm = (Button) view.findViewById(R.id.bt_qr_comfirm);
            btQrComfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    qrDialog.dismiss();
                }
            });
            // The content is "X|" + user ID + "|" + order ID. For example, user 7 and order 1234
            // give "X|7|1234", both taken from the last successful load.
            Bitmap bitmap = createQrBitmap("X|" + String.valueOf(userId) + "|" + String.valueOf(serverOrderId));
            // A null bitmap leaves the image empty, but the dialog is still shown.
            if (bitmap != null) {
                ivQrCode.setImageBitmap(bitmap);
            }
            builder.setView(view);
            qrDialog = builder.create();
            qrDialog.show();
        }
    }

    //生成二维码
    public Bitmap createQrBitmap(String str) {

        Bitmap bitmap = null;
        // The code is drawn as a square of 300 dp per side, converted to pixels for the current
        // screen.
        int QR_WIDTH = CommonUtils.dpToPx(getActivity(), 300);
        int QR_HEIGHT = CommonUtils.dpToPx(getActivity(), 300);
        try {
            // 判断内容合法性
            if (str == null || "".equals(str) || str.length() < 1) {
                return null;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            // The UTF-8 hint makes non-ASCII content encode the same way on every device.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(str, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * QR_WIDTH + x] = 0xff000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(QR_WIDTH, QR_HEIGHT,
                    Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, QR_WIDTH, 0, 0, QR_WIDTH, QR_HEIGHT);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * The superclass gets no list, so the count and items come only from the overrides below,
     * which read packages. Resource 0 is never inflated, because getView inflates its own row
     * layout.
     */
    class PackageDetailAdapter extends ArrayAdapter {
        public PackageDetailAdapter(Context context, int resource, List<PackageDetail> packages) {
            super(context, resource);
            this.packages = packages;
        }

        @Override
        public Object getItem(int position) {
            return getPackage(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is not reused.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_form_package_detail, parent,false);
            TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
            TextView tvNums = (TextView) convertView.findViewById(R.id.tv_nums);
            TextView tvWeight = (TextView) convertView.findViewById(R.id.tv_weight);
            TextView tvValue = (TextView) convertView.findViewById(R.id.tv_value);
            TextView tvOrigin = (TextView) convertView.findViewById(R.id.tv_origin);
            tvName.setText(getPackage(position).getThingName());
            tvNums.setText(String.valueOf(getPackage(position).getThingNum()));
            tvWeight.setText(getPackage(position).getThingWeight());
            tvValue.setText(String.valueOf(getPackage(position).getThingSingleValue()));
            tvOrigin.setText(getPackage(position).getThingOrigin());
            return convertView;
        }

        public PackageDetail getPackage(int pos) {
            return packages.get(pos);
        }

        @Override
        public int getCount() {
            return packages.size();
        }

        /**
         * Must not be null, since getCount and getPackage read it directly. onSuccess creates the
         * adapter only for a non-empty list.
         */
        List<PackageDetail> packages;
    }
}
