package com.solveria.android.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.viewpagerindicator.CirclePageIndicator;
import com.solveria.android.Base.BaseFragment;
import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.adapter.BannerPagerAdapter;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.GetBannerAdOutput;
import com.solveria.android.bean.GetTotalStatus;
import com.solveria.android.bean.request.GetBannerAdInput;
import com.solveria.android.bean.request.OrderStatusTotalInput;
import com.solveria.android.dao.MessageDao;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that create an instance of this fragment must implement
 * the {@link MainFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MainFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MainFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String NEW_MESSAGE_ACTION = "com.solveria.android.newmes";

    public static final String MAIN_TAG = "main";

    private String arg1;
    private String arg2;
    private View orderListButton;
    private FrameLayout searchButton;
    private ViewPager bannerPager;
    private List<ImageView> bannerList;
    private BannerPagerAdapter bannerAdapter;
    private ImageView[] bannerViews;
    private View messageButton;
    private View payOrdersButton;
    private View printButton;
    private ImageView scanImage;
    private TextView paidNumView;
    private OnFragmentInteractionListener listener;
    private NewMessageReceiver newMessageReceiver;
    private OrderStatusTask orderStatusTask;
    private ConnectivityReceiver connectivityReceiver;

    private Handler countHandler;
    private MessageDao messageCounter;

    private Handler mainHandler;

    private int payCount;
    private int unreadCount;
    private boolean hidden;

    private boolean bannerLoaded = false;

    private Runnable autoScrollTask = new BannerAutoScroller(bannerPager);

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment MainFragment.
     */
    public static MainFragment newInstance(String param1, String param2) {
        MainFragment fragment = new MainFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MainFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mainHandler = new Handler();

        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            arg1 = getArguments().getString(ARG_PARAM1);
            arg2 = getArguments().getString(ARG_PARAM2);
        }
    }

    private void bindViews(View view) {
        orderListButton = view.findViewById(R.id.btn_order_list);
        bannerPager = (ViewPager) view.findViewById(R.id.view_pager);
        searchButton = (FrameLayout) view.findViewById(R.id.search);
        messageButton = view.findViewById(R.id.btn_message);
        payOrdersButton = view.findViewById(R.id.btn_pay_orders);
        printButton = view.findViewById(R.id.btn_list_print);
        scanImage = (ImageView) view.findViewById(R.id.image_scan);
        paidNumView = (TextView) view.findViewById(R.id.paid_num);
        CirclePageIndicator pageIndicator = (CirclePageIndicator) view.findViewById(R.id.titles);

        WeakReference<OnFragmentInteractionListener> listenerWeakReference = new WeakReference<OnFragmentInteractionListener>(this.listener);
        WeakReference<TextView> paidNumViewWeakReference = new WeakReference<TextView>(this.paidNumView);
        countHandler = new BadgeHandler(this, listenerWeakReference, paidNumViewWeakReference);

        pageIndicator.setPadding(0, 5, 0, 5);

        bannerList = new ArrayList<ImageView>();
        bannerAdapter = new BannerPagerAdapter(getActivity(), bannerList);
        bannerPager.setAdapter(bannerAdapter);

        pageIndicator.setViewPager(bannerPager);

        // the scroller needs the pager, which only exists once the view is bound
        autoScrollTask = new BannerAutoScroller(bannerPager);

        int screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        // banner height follows the golden ratio of the screen width
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerPager.getLayoutParams();
        layoutParams.height = (int) (screenWidth / 1.618);
        bannerPager.setLayoutParams(layoutParams);
        bannerPager.invalidate();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_main, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerNewMessageReceiver();
        bindClickListeners();
        registerConnectivityReceiver();
    }

    private void registerConnectivityReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.setPriority(1000);
        connectivityReceiver = new ConnectivityReceiver();
        getActivity().registerReceiver(connectivityReceiver, intentFilter);
    }

    private void registerNewMessageReceiver() {
        newMessageReceiver = new NewMessageReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(NEW_MESSAGE_ACTION);
        if (activity != null) {
            activity.registerReceiver(newMessageReceiver, intentFilter);
        } else {
            getActivity().registerReceiver(newMessageReceiver, intentFilter);
        }
    }

    private int queryUnreadCount() {
        if (messageCounter == null) {
            if (activity != null) {
                messageCounter = new MessageDao(activity);
            } else {
                messageCounter = new MessageDao(getActivity());
            }
        }
        String chatId = MyApplication.accessToken.getUserInfo().getPhone();
        return messageCounter.countUnreadMessages(chatId);
    }

    private void refreshCounts() {
        if (MyApplication.accessToken != null) {
            if (orderStatusTask != null) {
                orderStatusTask.execute(new String[]{""});
            } else {
                orderStatusTask = new OrderStatusTask(getActivity());
                orderStatusTask.execute(new String[]{""});
            }
        } else {
            Message message = new Message();
            Bundle bundle = new Bundle();
            bundle.putInt("paycount", 0);
            bundle.putInt("count", 0);
            message.setData(bundle);
            countHandler.sendMessage(message);
        }
        mainHandler.postDelayed(autoScrollTask, 5000);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        this.hidden = hidden;
        if (!hidden) {
            new BannerLoadTask(activity).execute(new String[]{""});
            refreshCounts();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!hidden) {
            new BannerLoadTask(activity).execute(new String[]{""});
            refreshCounts();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        setUserVisibleHint(false);
        mainHandler.removeCallbacks(autoScrollTask);
    }

    public void onUriSelected(Uri uri) {
        if (listener != null) {
            listener.onUriSelected(uri);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mainHandler.removeCallbacks(autoScrollTask);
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
        if (activity != null) {
            activity.unregisterReceiver(newMessageReceiver);
            activity.unregisterReceiver(connectivityReceiver);
        } else {
            getActivity().unregisterReceiver(newMessageReceiver);
            getActivity().unregisterReceiver(connectivityReceiver);
        }
        listener = null;
        messageCounter = null;
    }

    private void bindClickListeners() {
        orderListButton.setOnClickListener(new MallClickListener(this));
        searchButton.setOnClickListener(new OpenSearchClickListener(this));
        messageButton.setOnClickListener(new PrintListClickListener(this));
        payOrdersButton.setOnClickListener(new PayOrdersClickListener(this));
        printButton.setOnClickListener(new AllOrdersClickListener(this));
        scanImage.setOnClickListener(new ScanClickListener(this));
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnFragmentInteractionListener {
        public void onUriSelected(Uri uri);

        public void onCountChanged(int count);
    }

    private class BannerAutoScroller implements Runnable {

        private WeakReference<ViewPager> pagerRef;

        public BannerAutoScroller(ViewPager pager) {
            pagerRef = new WeakReference<ViewPager>(pager);
        }

        @Override
        public void run() {
            ViewPager bp = pagerRef.get();
            if (bp != null) {
                int pageCount = bp.getChildCount();
                int current = bp.getCurrentItem() + 1;
                if (current >= pageCount) {
                    current = 0;
                }
                bp.setCurrentItem(current, true);
                mainHandler.postDelayed(autoScrollTask, 5000);
            }
        }
    }


    class BannerLoadTask extends ContextTask<String, GetBannerAdOutput> {

        public BannerLoadTask(Context context) {
            super(context);
        }

        @Override
        protected GetBannerAdOutput doInBackground(String... params) throws Exception {
            AppApi api = new AppApi();
            GetBannerAdInput bannerAdInput = new GetBannerAdInput();
            bannerAdInput.setType(1);
            return api.getBanners(bannerAdInput);
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
            if (!bannerLoaded) {
                ImageView defImageView = new ImageView(activity);
                defImageView.setImageResource(R.drawable.bg_viewpager_empty);
                defImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                bannerList.add(defImageView);
                bannerPager.getAdapter().notifyDataSetChanged();
                bannerLoaded = true;
            }
        }

        @Override
        protected void onSuccess(GetBannerAdOutput getBannerAdOutput) {
            if (getBannerAdOutput.getStatus() != 0) {
                if (bannerList.size() > 0) {
                    bannerList.clear();
                }
                bannerViews = new ImageView[getBannerAdOutput.getData().size()];
                BitmapUtils imageLoader = new BitmapUtils(activity);
                bannerAdapter.setUrlCount(getBannerAdOutput.getData().size());
                BitmapDisplayConfig options = new BitmapDisplayConfig();
                try {
                    Resources res = getActivity().getApplicationContext().getResources();
                    options.setLoadingDrawable(res.getDrawable(R.drawable.bg_viewpager_empty));
                    options.setLoadFailedDrawable(res.getDrawable(R.drawable.bg_viewpager_empty));

                } catch (Exception e) {
                    e.printStackTrace();
                }

                for (int i = 0; i < getBannerAdOutput.getData().size(); i++) {
                    if (getActivity() != null) {
                        bannerViews[i] = new ImageView(getActivity());
                    } else {
                        bannerViews[i] = new ImageView(activity);
                    }
                    bannerViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
                    imageLoader.display(bannerViews[i], getBannerAdOutput.getData().get(i).getPicPath(), options);

                    if (!TextUtils.isEmpty(getBannerAdOutput.getData().get(i).getLink())) {
                        bannerAdapter.setUrl(getBannerAdOutput.getData().get(i).getLink(), i);
                    }
                    bannerList.add(bannerViews[i]);
                }
                bannerPager.setAdapter(bannerAdapter);
                bannerLoaded = true;
            }
        }
    }

    class OrderStatusTask extends ContextTask<String, GetTotalStatus> {
        public OrderStatusTask(Context context) {
            super(context);
        }

        @Override
        protected GetTotalStatus doInBackground(String... params) throws Exception {
            AppApi api = new AppApi();
            OrderStatusTotalInput input = new OrderStatusTotalInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            return api.getOrderStatusTotal(input);
        }

        @Override
        protected void onSuccess(GetTotalStatus getTotalStatus) {
            if (getTotalStatus.getStatus() != 0) {
                Message message = countHandler.obtainMessage();
                Bundle bundle = null;
                if (message != null) {
                    bundle = message.getData();
                } else {
                    message = new Message();
                    bundle = new Bundle();
                }
                payCount = getTotalStatus.getData().getDazhifu();
                if (MyApplication.accessToken != null) {
                    unreadCount = queryUnreadCount();
                } else {
                    unreadCount = 0;
                }
                bundle.putInt("paycount", payCount);
                bundle.putInt("count", unreadCount);
                message.setData(bundle);
                countHandler.sendMessage(message);
            }
        }
    }

    class NewMessageReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(NEW_MESSAGE_ACTION)) {
                if (messageCounter == null) {
                    if (activity != null) {
                        messageCounter = new MessageDao(activity);
                    } else {
                        messageCounter = new MessageDao(getActivity());
                    }
                }
                unreadCount = messageCounter.countUnreadMessages(MyApplication.accessToken.getUserInfo().getPhone());
                Message message = new Message();
                Bundle bundle = new Bundle();
                bundle.putInt("count", unreadCount);
                bundle.putInt("paycount", payCount);
                message.setData(bundle);
                countHandler.sendMessage(message);
            }
        }
    }

    class ConnectivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                int networkType = CommonUtils.getNetworkType(getActivity());
                if (networkType != 0) {
                    CommonUtils.waitOn(this, 1500);
                    new BannerLoadTask(getActivity()).execute(new String[]{""});
                    if (MyApplication.accessToken != null) {
                        orderStatusTask = orderStatusTask != null ? orderStatusTask : new OrderStatusTask(getActivity());
                        orderStatusTask.execute(new String[]{""});
                    }
                }
            }

        }

    }

}
