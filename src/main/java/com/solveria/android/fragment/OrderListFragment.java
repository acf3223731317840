/*
 * Shows one tab of the user's orders as a paged pull-to-refresh list, and picks the request,
 * adapter and extra controls from the list type and order source passed as arguments. onCreate
 * reads the arguments, onCreateView wires the views, and onViewCreated, onResume and each search
 * call loadOrders. loadOrders sends list type 4 to the print-list task and every other type to the
 * general order task. On success each task builds a new adapter for page 1 or appends rows for
 * later pages, then moves pageNumber and the pull mode from the row count. The tasks and the
 * fragment share the firstPage, pageNumber, adapter and loadingAnimation fields, and list type 1
 * also keeps a running pay total and a select-all box that the adapter keeps in step.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solveria.android.R;
import com.solveria.android.Base.BaseFragment;
import com.solveria.android.MyView.LoadingDialog;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.adapter.OrderListAdapter;
import com.solveria.android.adapter.OrderPayAdapter;
import com.solveria.android.adapter.OrderPrintAdapter;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.GetOrderOutput;
import com.solveria.android.bean.SendOrder;
import com.solveria.android.bean.request.GetOrderInput;
import com.solveria.android.bean.request.PrintOrdersInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.text.DecimalFormat;

public class OrderListFragment extends BaseFragment {
    public static final String MULTI_LIST = "MULTILIST";
    public static final String LIST_TYPE = "LIST";
    /**
     * Bundle keys: param1 carries the list type and param2 carries the order source, written by
     * newInstance and read back in onCreate.
     */
    private static final String KEY_PARAM1 = "param1";
    private static final String KEY_PARAM2 = "param2";
    /**
     * Preference file and boolean key that record whether the user has dismissed the sound hint.
     */
    private static final String KEY_USER = "User";
    private static final String KEY_IS_READ = "IsRead";
    /**
     * Used only in arithmetic: DEFAULT_TAB_COUNT - 1 = 4 is the print list type, and
     * DEFAULT_TAB_COUNT - 2 = 3 is one of the types that can show the sound hint.
     */
    private static final int DEFAULT_TAB_COUNT = 5;
    private PullToRefreshListView pullToRefreshList;

    private TextView messageText;
    private ImageButton deleteButton;
    Button cancelButton;
    private ImageButton searchButton;
    public static boolean sEnabled = false;

    private ImageView loadingView;
    private FrameLayout emptyView;
    private AnimationDrawable loadingAnimation;
    private RelativeLayout payLayout;
    private TextView submitText;
    private TextView countText;
    private RelativeLayout orderListLayout;
    private LinearLayout orderListFrame;
    private ListView listView;
    /**
     * Selects the request filters, the adapter and which controls appear: 1 is the pay list with
     * the pay bar, and 4 is the print list served by GetOrdersByUseTypeTask.
     */
    private int listType;
    /**
     * GetOrdersTask maps this to request flags: 0 gives order type 1 and any other value gives 2,
     * 2 sets the send-flash flag, and 3 sets the international flag.
     */
    private int orderSource;
    private OrderListListener listener;
    /**
     * Holds an OrderPayAdapter for list type 1 and an OrderListAdapter otherwise, typed as a raw
     * ArrayAdapter so the append, remove and clear paths work with either one.
     */
    ArrayAdapter adapter;
    /**
     * Set only when the print list answers with use type "CLICK"; PrintOrderTask reads the printer
     * ID from its first row.
     */
    OrderPrintAdapter clickAdapter;
    EditText searchEdit;
    LinearLayout buttonLayout;
    String keyword;
    /**
     * Next page to ask for on load-more. It starts at 2 because page 1 is loaded first, each new
     * search or reload resets it to 2, and it rises after a later page is handled.
     */
    int pageNumber = 2;
    /**
     * While true, the tasks show the full-screen loading animation and turn pulling off. A
     * successful response clears it, and an empty page 1 sets it again.
     */
    private boolean firstPage = true;
    CheckBox selectAllBox;
    /**
     * Running total shown in the pay bar; the setters clamp negative values to zero.
     */
    private float totalAmount = 0;
    private DecimalFormat priceFormat;

    boolean clearOnEmpty = false;

    android.support.v7.app.AlertDialog addNumDialog;
    android.support.v7.app.AlertDialog qrCodeDialog;
    /**
     * Mirrors the IsRead preference; once true, showSoundHint no longer reveals the hint layout.
     */
    boolean isRead;

    private ImageButton soundButton;
    RelativeLayout soundLayout;

    private Button printButton;

    /**
     * Created lazily by loadOrders and re-executed with a new page and keyword on each load;
     * onDetach drops it.
     */
    private GetOrdersTask orderTask;

    private GetOrdersByUseTypeTask useTypeTask;
    /**
     * Tracks the select-all state next to the check box, which exists only for list type 1.
     */
    boolean selectAllChecked = false;

    public OrderListFragment() {
    }

    /**
     * The type goes under param1 and the source under param2. Without arguments both fields stay
     * 0, which gives the plain list with order type 1.
     */
    public static OrderListFragment newInstance(int type, int source) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt(KEY_PARAM1, type);
        args.putInt(KEY_PARAM2, source);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            listType = getArguments().getInt(KEY_PARAM1);
            orderSource = getArguments().getInt(KEY_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_list, container, false);
        // initViews must run first because setListeners attaches to the views it finds. readIsRead
        // needs the attached activity, which onCreateView already has.
        initViews(view);
        setListeners();

        readIsRead();
        return view;
    }

    private void initViews(View view) {
        pullToRefreshList = (PullToRefreshListView) view.findViewById(R.id.list_order);
        messageText = (TextView) view.findViewById(R.id.textMsg);
        cancelButton = (Button) view.findViewById(R.id.address_list_cancirl);
        deleteButton = (ImageButton) view.findViewById(R.id.address_list_delete);
        cancelButton = (Button) view.findViewById(R.id.address_list_cancirl);
        buttonLayout = (LinearLayout) view.findViewById(R.id.layout_button);
        searchEdit = (EditText) view.findViewById(R.id.edit_order_search);
        searchButton = (ImageButton) view.findViewById(R.id.address_list_search);
        loadingView = (ImageView) view.findViewById(R.id.iv_load);
        emptyView = (FrameLayout) view.findViewById(R.id.order_list_empty);

        soundButton = (ImageButton) view.findViewById(R.id.ibtn_sound);
        soundLayout = (RelativeLayout) view.findViewById(R.id.rl_order_list_sound);

        printButton = (Button) view.findViewById(R.id.btn_print_order);

        orderListLayout = (RelativeLayout) view.findViewById(R.id.rl_order_list);
        orderListFrame = (LinearLayout) view.findViewById(R.id.ll_frame_order_list);

        countText = (TextView) view.findViewById(R.id.rb_order_item_list_count);
        submitText = (TextView) view.findViewById(R.id.btn_list_submit);

        // Adapters are set on the inner ListView of the pull-to-refresh wrapper, not on the
        // wrapper itself.
        listView = pullToRefreshList.getRefreshableView();

        // Only list type 1 looks up the pay bar, so payLayout and selectAllBox stay null for other
        // types; selectAll and deselectAll check the type before touching the box.
        if (this.listType == 1) {
            payLayout = (RelativeLayout) view.findViewById(R.id.rl_order_list_pay);
            selectAllBox = (CheckBox) view.findViewById(R.id.rb_order_item_list);
            payLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setListeners() {

        // The print button is wired only in the print list (type 4), and the one StringBuilder
        // made here is handed to its listener.
        if (listType == DEFAULT_TAB_COUNT - 1) {
            final StringBuilder orderIds = new StringBuilder();
            printButton.setOnClickListener(new PrintCheckedOrdersClickListener(this, orderIds));
        }

        pullToRefreshList.setOnRefreshListener(new OrderPullRefreshListener(this));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is visible only while the search box holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    deleteButton.setVisibility(View.INVISIBLE);

                } else {
                    deleteButton.setVisibility(View.VISIBLE);

                }
            }
        });

        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.setText("");
                deleteButton.setVisibility(View.INVISIBLE);
            }
        });

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonLayout.setVisibility(View.GONE);
            }
        });

        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap only reveals the search bar. A tap while the bar is visible runs
                // the search, and an empty keyword stops with a toast.
                if (buttonLayout.getVisibility() == View.GONE) {
                    buttonLayout.setVisibility(View.VISIBLE);
                } else {
                    keyword = searchEdit.getText().toString();
                    if (TextUtils.isEmpty(keyword)) {
                        getToastHelper().show("请输入关键字");
                        return;
                    }

                    // A new search restarts paging: page 1 is requested now and pageNumber is set
                    // up for the next load-more.
                    pageNumber = 2;
                    loadOrders(1, keyword);
                    InputMethodManager imm = (InputMethodManager) searchEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                }
            }
        });

        soundButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stores the dismissal so later calls to readIsRead return true. commit writes
                // synchronously before the layout is hidden.
                getActivity().getSharedPreferences(KEY_USER, Context.MODE_PRIVATE).edit().putBoolean(KEY_IS_READ, true).commit();
                soundLayout.setVisibility(View.GONE);
                isRead = true;
            }
        });

        // The select-all and pay controls exist only in the pay list, so they are wired only for
        // list type 1.
        if (this.listType == 1) {
            selectAllBox.setOnClickListener(new SelectAllClickListener(this));

            submitText.setOnClickListener(new PayCheckedOrdersClickListener(this));
        }
    }

    /**
     * The dialog is not kept in a field, so nothing here closes it; touching outside is enabled so
     * the user can.
     */
    final void showLoadingDialog() {
        LoadingDialog loadingDialog = new LoadingDialog(activity,
                R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(true);
        loadingDialog.show();
    }

    /**
     * Clears the amount and its text without refreshing the pay button label or the select-all
     * box, unlike setTotalAmount.
     */
    public void clearTotal() {
        totalAmount = 0;
        countText.setText("");
    }

    /**
     * Negative totals clamp to zero, and zero shows as empty text instead of "0.00"; for example
     * 12.5 is shown as "12.50".
     */
    private void updateTotal() {
        if (priceFormat == null) {
            priceFormat = new DecimalFormat("0.00");
        }
        if (totalAmount < 0) {
            totalAmount = 0;
        }
        if (totalAmount != 0) {
            countText.setText("" + priceFormat.format(totalAmount));
        } else {
            countText.setText("");
        }
    }

    /**
     * Replaces the total with the same clamping and formatting as updateTotal, then refreshes the
     * pay label and select-all box through updateCountBadge.
     */
    public void setTotalAmount(float amount) {

        if (priceFormat == null) {
            priceFormat = new DecimalFormat("0.00");
        }
        totalAmount = amount;
        if (totalAmount < 0) {
            totalAmount = 0;
        }
        if (totalAmount != 0) {
            countText.setText("" + priceFormat.format(totalAmount));
        } else {
            countText.setText("");
        }
        updateCountBadge();
    }

    // 更新支付数字
    final void updateCountBadge() {
        int num = 0;
        if (adapter instanceof OrderPayAdapter) {
            num = ((OrderPayAdapter) adapter).getCheckedCount();
            StringBuilder label = new StringBuilder("去支付");
            if (num > 0) {
                label.append("(").append(num).append(")");
                SpannableString spannableString = new SpannableString(label);
                if (num <= 9) {
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 3, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (num > 9 && num <= 99) {
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 3, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else if (num > 99) {
                    spannableString.setSpan(new RelativeSizeSpan(0.8f), 3, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                submitText.setText(spannableString);
            } else {
                submitText.setText("去支付");
            }

            if (((OrderPayAdapter) adapter).isAllChecked()) {
                selectAllChecked = true;
                selectAllBox.setChecked(true);
            } else {
                selectAllChecked = false;
                selectAllBox.setChecked(false);
            }
        }
    }

    /**
     * Changes only the flag and the box and leaves the adapter's rows as they are; the box is
     * touched only in list type 1.
     */
    public void selectAll() {
        selectAllChecked = true;
        if (listType == 1) {
            selectAllBox.setChecked(true);
        }
    }

    public void deselectAll() {
        selectAllChecked = false;
        if (listType == 1) {
            selectAllBox.setChecked(false);
        }
    }

    /**
     * Encodes "<userID>|<deskNum>" into a QR bitmap; user 37 and desk 5 give "37|5". Nothing
     * happens while detached, and the dialog is kept in a field so its confirm button can dismiss
     * it.
     */
    public void showQrCode(int deskNum) {

        if (getActivity() != null) {
            android.support.v7.app.AlertDialog.Builder builder = new android.support.v7
                    .app.AlertDialog.Builder(getActivity());
            View view = getActivity().getLayoutInflater().inflate(R.layout.alertdilog_qr_code, null);
            ImageView imageView = (ImageView) view.findViewById(R.id.iv_qrcode);
            Button confirm = (Button) view.findViewById(R.id.bt_qr_comfirm);
            confirm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    qrCodeDialog.dismiss();
                }
            });
            String key = "" + MyApplication.accessToken.getUserInfo().getUserID() + "|" + deskNum;
            Log.e("", key);
            Bitmap bitmap = CommonUtils.createQrCode(activity, key);
            if (bitmap != null) {
                imageView.setImageBitmap(bitmap);
            }

            builder.setView(view);
            qrCodeDialog = builder.create();
            qrCodeDialog.show();
        }

    }

    /**
     * Drops any search and loads from page 1 again; onResume and activity results 5 and 8 call
     * this.
     */
    final void reload() {
        keyword = "";
        pageNumber = 2;
        loadOrders(1, keyword);
    }

    /**
     * Loads page 1 as soon as the view exists, and onResume then calls reload, which asks for page
     * 1 again.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadOrders(1, "");
    }

    /**
     * Passes the URI to the host and does nothing while no listener is attached.
     */
    public void forwardUri(Uri uri) {
        if (listener != null) {
            listener.onUriSelected(uri);
        }
    }

    /**
     * List type 4 uses the print-list task and every other type uses the general task. Each task
     * is created once, from the stored activity or else getActivity, then given the page and
     * keyword before execute; the empty string argument is not read by doInBackground.
     */
    void loadOrders(int pageNum, String keyword) {
        if (listType == DEFAULT_TAB_COUNT - 1) {
            if (useTypeTask == null) {
                if (activity != null) {
                    useTypeTask = new GetOrdersByUseTypeTask(activity);
                } else {
                    useTypeTask = new GetOrdersByUseTypeTask(getActivity());
                }
            }

            useTypeTask.setKeywords(keyword);
            useTypeTask.setPage(pageNum);
            useTypeTask.execute("");
        } else {
            if (orderTask == null) {
                if (activity != null) {
                    orderTask = new GetOrdersTask(activity);
                } else {
                    orderTask = new GetOrdersTask(getActivity());
                }
            }

            orderTask.setKeywords(keyword);
            orderTask.setPage(pageNum);
            orderTask.execute("");
        }
    }

    /**
     * Shown when the print-list response has status 2. Cancel closes the dialog and finishes the
     * host activity, and confirm closes it only after valid input.
     */
    private void showAddNumDialog() {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7
                .app.AlertDialog.Builder(activity);
        View view = activity.getLayoutInflater().inflate(R
                        .layout.alertdialog_add_com_num,
                null);
        final EditText editText = (EditText)
                view.findViewById(R.id.alertdialog_add_com_num);
        Button addBtn = (Button) view.findViewById(R.id
                .btn_confirm);
        ImageButton deleteBtn = (ImageButton)
                view.findViewById(R.id.image_delete_add_num);
        Button cancel = (Button) view.findViewById(R.id
                .btn_cancile);
        deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                addNumDialog.dismiss();
                getActivity().finish();
            }
        });
        addBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input and input shorter than five characters get separate toasts; "1234"
                // is rejected and "12345" is accepted.
                if (TextUtils.isEmpty(editText.getText().toString())) {
                    getToastHelper().show("请填写纸质单号");
                } else if (editText.getText().toString()
                        .length() < 5) {
                    getToastHelper().show("请选择正确的纸质单号");
                } else {
                    addNumDialog.dismiss();
                }
            }
        });
        builder.setView(view);
        addNumDialog = builder.create();
        addNumDialog.show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 is handled. Result 2 with a position marks that order's status 0 in
        // place for list type 0, or removes the row for list type 1. Results 5 and 8 reload from
        // page 1.
        if (requestCode == 1) {
            if (resultCode == 2) {
                // -1 is the default when no position came back, and in that case nothing changes.
                int pos = data.getIntExtra("pos", -1);
                if (pos != -1) {
                    if (listType == 0) {
                        if (adapter instanceof OrderListAdapter) {
                            SendOrder order = ((OrderListAdapter) adapter).getItem(pos);
                            order.setOrderStatus(0);
                            adapter.notifyDataSetChanged();
                        }

                    } else if (listType == 1) {
                        adapter.remove(adapter.getItem(pos));
                        adapter.notifyDataSetChanged();
                    }
                }

            } else if (resultCode == 5) {
                reload();
            } else if (resultCode == 8) {
                reload();
            }
        }
    }

    /**
     * The host activity must implement OrderListListener; otherwise attaching fails at once with a
     * ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OrderListListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Every resume reloads from page 1 and clears the search, so coming back from another screen
     * shows fresh data.
     */
    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    /**
     * Releases the general task and both adapters so a later attach builds new ones.
     */
    @Override
    public void onDetach() {
        orderTask = null;
        adapter = null;
        clickAdapter = null;
        super.onDetach();
    }

    /**
     * onCountsChanged receives the per-category totals (person, company, send-flash,
     * international) from GetOrdersTask responses; onUriSelected is fed by forwardUri.
     */
    public interface OrderListListener {
        void onCountsChanged(int personal, int company, int flash, int inter);

        void onUriSelected(Uri uri);
    }

    /**
     * Needs an attached activity. The default is false, so the hint can show until the user
     * dismisses it.
     */
    public void readIsRead() {
        isRead = getActivity().getSharedPreferences(KEY_USER, Context.MODE_PRIVATE)
                .getBoolean(KEY_IS_READ, false);
    }

    /**
     * Shows the hint for list types 0, 3, 4 and 5 until it is dismissed. The tasks call this after
     * every successful response except an empty page 1.
     */
    private void showSoundHint() {
        if (!isRead && (listType == 0 || listType == DEFAULT_TAB_COUNT - 2 || listType == DEFAULT_TAB_COUNT - 1 || listType == DEFAULT_TAB_COUNT)) {
            soundLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Loads the general order list. The page and keywords must be set before execute;
     * shouldExecute prepares the loading UI, doInBackground sends the request, and onSuccess or
     * onFailure update the list.
     */
    class GetOrdersTask extends ContextTask<String, GetOrderOutput> {
        private String keywords;

        private int page;

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public GetOrdersTask(Context context) {
            super(context);
        }

        @Override
        protected GetOrderOutput doInBackground(String... params) throws
                Exception {

            AppApi api = new AppApi();

            GetOrderInput input = new GetOrderInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID
                    ());
            input.setPage(this.page);
            // Page size 20; onSuccess uses the same 20 to decide whether load-more stays enabled.
            input.setLimit(20);
            // Worked case: source 2 gives send-flash 1, order type 2 and international 0, and
            // source 0 gives order type 1 with both flags 0.
            input.setIsSendFlash(orderSource == 2 ? 1 : 0);
            input.setOrderType(orderSource == 0 ? 1 : 2);
            input.setIsInternational(orderSource == 3 ? 1 : 0);
            // Types 0 and 5 send no status filter, and type 1 forces order type 1 with status 1.
            // Any other type sends its own number as the status.
            if (listType == 0 || listType == 5) {
            } else if (listType == 1) {
                input.setOrderType(1);
                input.setOrderStatus(listType);
            } else {
                input.setOrderStatus(listType);
            }
            input.setKeywords(keywords);
            return api.getOrderList(input);
        }

        @Override
        protected boolean shouldExecute() {
            // The spinner appears only for the first load; later loads rely on the pull indicator.
            if (firstPage) {
                pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setImageResource(R.drawable.running1);
                loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
                loadingAnimation.start();
            }
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(GetOrderOutput result, Exception e) {
            super.onPostExecute(result, e);
            // Stops the spinner only if it is running, then ends any pull-refresh in progress.
            if (loadingAnimation.isRunning()) {
                loadingView.setVisibility(View.GONE);
                loadingAnimation.stop();
            }
            pullToRefreshList.onRefreshComplete();
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
            // On failure the list is hidden and the message view is shown with empty text.
            listView.setVisibility(View.INVISIBLE);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("");
        }

        @Override
        protected void onSuccess(GetOrderOutput result) {
            super.onSuccess(result);

            // Status 0 is an error reply: its message is toasted and the list is left as it was.
            if (result.getStatus() == 0) {
                getToastHelper().show(result.getMessage());
            } else {
                // Category totals go to the host for every type except 4 and only when data came
                // back while attached.
                if (result.getData() != null && (getActivity() != null || activity != null)) {
                    if (listType != DEFAULT_TAB_COUNT - 1) {
                        if (listener != null) {
                            listener.onCountsChanged(result.getTotalPerson(),
                                    result.getTotalCompany(),
                                    result.getTotalSendFlash(),
                                    result.getTotalIsInternational());
                        }
                    }
                    if (listType == 1) {
                        listener.onCountsChanged(result.getTotalPerson(),
                                result.getTotalCompany(),
                                result.getTotalSendFlash(),
                                result.getTotalIsInternational());
                    }
                    emptyView.setVisibility(View.GONE);
                    firstPage = false;
                    messageText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // Load-more: an empty page gives a "no more data" toast and leaves pageNumber
                    // alone. Otherwise pageNumber rises, select-all is cleared and the rows are
                    // appended.
                    if (page > 1) {

                        if (result.getData().size() == 0) {
                            getToastHelper().show("没有更多数据!");

                        } else {
                            pageNumber++;
                            deselectAll();
                            adapter.addAll(result.getData());
                            adapter.notifyDataSetChanged();
                        }

                    } else {

                        // Page 1 replaces the adapter: an OrderPayAdapter for list type 1 and an
                        // OrderListAdapter otherwise, built with layout resource 0.
                        if (activity != null) {

                            if (listType == 1) {
                                adapter = new OrderPayAdapter(activity, 0, result.getData());
                            } else {
                                adapter = new OrderListAdapter(activity, 0, result.getData());
                            }
                        } else {

                            if (listType == 1) {

                                adapter = new OrderPayAdapter
                                        (getActivity(), 0, result.getData());
                            } else {
                                adapter = new OrderListAdapter(getActivity(), 0, result.getData());
                            }

                        }

                        // Every list type except 2 gives the adapter a reference to this fragment.
                        if (listType != 2) {

                            if (adapter instanceof OrderListAdapter) {
                                ((OrderListAdapter) adapter).setFragment(OrderListFragment.this);
                            }
                            if (adapter instanceof OrderPayAdapter) {
                                ((OrderPayAdapter) adapter).setFragment(OrderListFragment.this);

                            }
                        }
                        if (listType == DEFAULT_TAB_COUNT - 1) {
                            if (adapter instanceof OrderListAdapter) {
                                ((OrderListAdapter) adapter).setSelectMode(true);
                            }
                        }

                        // The list adapter gets the list type as its mode.
                        if (adapter instanceof OrderListAdapter) {
                            ((OrderListAdapter) adapter).setMode(listType);
                        }
                        listView.setAdapter(adapter);
                    }

                    // Empty page 1 shows the empty view and sets firstPage again so the next load
                    // shows the spinner. Fewer than 20 rows on page 1 allows only pull-to-refresh,
                    // for example 7 rows; a full page or any later page enables both directions.
                    if (result.getData().size() == 0 && page == 1) {
                        firstPage = true;
                        emptyView.setVisibility(View.VISIBLE);
                    } else if (result.getData().size() < 20 && page == 1) {
                        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        showSoundHint();
                    } else {
                        if (pullToRefreshList != null) {
                            pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                            showSoundHint();
                        }
                    }
                    if (pullToRefreshList != null) {
                        pullToRefreshList.onRefreshComplete();
                    }

                }

            }
        }
    }

    /**
     * Loads the print list. The reply's use type picks the display: "CLICK" fills clickAdapter
     * with print rows and shows the print layout, and "" fills adapter with order rows in select
     * mode. Status 2 asks for a paper order number instead.
     */
    class GetOrdersByUseTypeTask extends ContextTask<String, GetOrderOutput> {
        private String keywords;

        private int page;

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public GetOrdersByUseTypeTask(Context context) {
            super(context);
        }

        @Override
        protected GetOrderOutput doInBackground(String... params) throws
                Exception {

            AppApi api = new AppApi();

            GetOrderInput input = new GetOrderInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID
                    ());
            input.setPage(this.page);
            input.setLimit(20);
            input.setKeywords(keywords);
            // This request carries only paging and keywords, with no type, source or status
            // filters.
            return api.getPrintOrderList(input);
        }

        @Override
        protected boolean shouldExecute() {
            if (firstPage) {
                pullToRefreshList.setMode(PullToRefreshBase.Mode.DISABLED);
                emptyView.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                loadingView.setImageResource(R.drawable.running1);
                loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
                loadingAnimation.start();
            }
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(GetOrderOutput result, Exception e) {
            super.onPostExecute(result, e);
            if (loadingAnimation.isRunning()) {
                loadingView.setVisibility(View.GONE);
                loadingAnimation.stop();
            }
            pullToRefreshList.onRefreshComplete();
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
            listView.setVisibility(View.INVISIBLE);
            messageText.setVisibility(View.VISIBLE);
            messageText.setText("");
        }

        @Override
        protected void onSuccess(GetOrderOutput result) {
            super.onSuccess(result);
            if (result.getStatus() == 0) {

                getToastHelper().show(result.getMessage());
            } else if (result.getStatus() == 1) {
                if (getActivity() != null || activity != null) {
                    emptyView.setVisibility(View.GONE);
                    firstPage = false;
                    messageText.setVisibility(View.GONE);
                    listView.setVisibility(View.VISIBLE);
                    // "CLICK" shows the print layout that holds the print button and uses
                    // OrderPrintAdapter rows.
                    if (result.getUseType().equals("CLICK")) {
                        orderListLayout.setVisibility(View.VISIBLE);
                        if (page > 1) {
                            // In this branch pageNumber rises before the empty check, so an empty
                            // later page still moves it on.
                            pageNumber++;
                            if (result.getData().size() == 0) {
                                getToastHelper().show("没有更多数据!");
                            } else {

                                clickAdapter.addAll(result.getData());
                                clickAdapter.notifyDataSetChanged();
                            }

                        } else {

                            if (activity != null) {
                                clickAdapter = new OrderPrintAdapter(activity,
                                        0, result.getData());
                            } else {
                                clickAdapter = new OrderPrintAdapter(getActivity(),
                                        0, result.getData());
                            }

                            listView.setAdapter(clickAdapter);
                        }
                    } else if (result.getUseType().equals("")) {

                        if (page > 1) {
                            if (result.getData().size() == 0) {
                                getToastHelper().show("没有更多数据!");

                            } else {
                                pageNumber++;
                                adapter.addAll(result.getData());
                                adapter.notifyDataSetChanged();
                            }

                        } else {

                            if (activity != null) {
                                adapter = new OrderListAdapter(activity, 0, result.getData());
                            } else {
                                adapter = new OrderListAdapter(getActivity(), 0, result.getData());
                            }

                            if (listType != 2) {

                                if (adapter instanceof OrderListAdapter) {
                                    ((OrderListAdapter) adapter).setFragment(OrderListFragment.this);
                                }
                            }

                            if (listType == DEFAULT_TAB_COUNT - 1) {
                                if (adapter instanceof OrderListAdapter) {
                                    ((OrderListAdapter) adapter).setSelectMode(true);
                                }
                            }

                            if (adapter instanceof OrderListAdapter) {
                                ((OrderListAdapter) adapter).setMode(listType);
                            }
                            listView.setAdapter(adapter);
                        }
                    }

                    // An empty page 1 clears the current rows only when clearOnEmpty is set, and
                    // the print adapter is preferred when it exists.
                    if (result.getData().size() == 0 && page == 1) {
                        firstPage = true;

                        emptyView.setVisibility(View.VISIBLE);
                        if (clickAdapter != null && clearOnEmpty) {
                            clickAdapter.clear();
                            clickAdapter.notifyDataSetChanged();
                        } else if (adapter != null && clearOnEmpty) {
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                        }
                    } else if (result.getData().size() < 20 && page == 1) {
                        pullToRefreshList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        // The sound hint applies only to the "" use type, not to the print rows.
                        if (result.getUseType().equals("")) {

                            showSoundHint();
                        }
                    } else {
                        if (pullToRefreshList != null) {
                            pullToRefreshList.setMode(PullToRefreshBase.Mode.BOTH);
                            if (result.getUseType().equals("")) {
                                showSoundHint();
                            }
                        }
                    }
                    if (pullToRefreshList != null) {
                        pullToRefreshList.onRefreshComplete();
                    }
                }
            } else if (result.getStatus() == 2) {
                // Status 2 hides the whole list frame and opens the paper-number dialog.
                orderListFrame.setVisibility(View.GONE);
                showAddNumDialog();
            }
        }
    }

    /**
     * Sends a print request for the given order ID string to the printer named by the first print
     * row.
     */
    class PrintOrderTask extends ContextTask<String, BaseOutput> {
        String orderIds;

        PrintOrderTask(Context context, String orderIds) {
            super(context);
            this.orderIds = orderIds;
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
            Log.e("", "onError");
        }

        @Override
        protected BaseOutput doInBackground(String... params) throws Exception {
            PrintOrdersInput input = new PrintOrdersInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            // Needs clickAdapter to be loaded with at least one row, so it depends on a prior
            // "CLICK" response.
            input.setPrinterID(clickAdapter.getItem(0).getPrinterID());
            input.setOrderIDs(this.orderIds);
            return new AppApi().printOrders(input);
        }

        @Override
        protected void onSuccess(BaseOutput result) {
            // Only status 0 gives feedback, by toasting the message; other statuses end silently
            // here.
            if (result.getStatus() == 0) {
                getToastHelper().show(result.getMessage());
            }
        }
    }
}
