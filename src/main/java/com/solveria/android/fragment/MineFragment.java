/*
 * Shows the user's account page: order-count badges, coupon and point counts, wallet balance,
 * sign-in state and a member growth progress bar, and opens the related screens on tap.
 * LoadStatusTask fetches the order status totals in doInBackground and posts them as a Message to
 * the static updateHandler; OrderStatusHandler unpacks the message and calls updateStatus, which
 * writes the views. A reload runs on each resume and each time the fragment is shown again, but
 * not while it is hidden. Tapping sign-in runs SignInTask; on success it opens a fullscreen dialog
 * that offers a share, and that dialog starts another status load. Views are bound in
 * onCreateView, which must run before any status update or click arrives.
 */
package com.solveria.android.fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.solveria.android.Base.BaseFragment;
import com.solveria.android.MyView.XmLinearTextProgress;
import com.solveria.android.R;
import com.solveria.android.activities.AddressManageActivity;
import com.solveria.android.activities.CouponActivity;
import com.solveria.android.activities.MallActivity;
import com.solveria.android.activities.MyMoneyActivity;
import com.solveria.android.activities.OrderListActivity;
import com.solveria.android.activities.Settings;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.BaseOutput;
import com.solveria.android.bean.GetOrderStatusTotalOutput;
import com.solveria.android.bean.GetTotalStatus;
import com.solveria.android.bean.request.OrderStatusTotalInput;
import com.solveria.android.bean.request.UserSignInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Activities that contain this fragment must implement the
 * {@link MineFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link MineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener{
    /**
     * Argument keys used by newInstance; onCreate reads them back into argParam1 and argParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Static, so the tasks and loadStatus reach it without a fragment reference; initHandler
     * replaces it on every onCreateView, binding it to the newest fragment instance and to the
     * thread that builds the view.
     */
    private static Handler updateHandler;

    /**
     * Level names indexed by next_member_status minus one, so updateStatus needs that value in
     * 1..7 whenever it builds a next-level label; 0 or below throws there.
     */
    private static String[] MEMBER_LEVEL_NAMES = new String[]{"注册会员","白马会员","银马会员","金马会员","黑马会员","",""};

    private LinearLayout allOrdersLayout;
    private RelativeLayout addressLayout;
    private RelativeLayout mbLayout;
    private LinearLayout settingsLayout;
    private RelativeLayout walletLayout;
    private RelativeLayout couponLayout;
    private RelativeLayout signInLayout;
    private ImageButton unpaidButton;
    private ImageButton unreceivedButton;
    private ImageButton unevaluatedButton;

    private TextView walletCountText;
    private TextView paidCountText;
    private TextView receiveCountText;
    private TextView evaluateCountText;
    private TextView couponCountText;
    private TextView mbCountText;
    private TextView phoneText;

    /**
     * Progress above the level start that was last drawn (member_deposit - member_deposit_begin);
     * the next update animates from it, and skips the member block when the new progress equals
     * it.
     */
    private int lastMemberProgress = 0;
    private TextView dateText;

    /**
     * Starts true, so a tap before the first status load only shows the already-signed toast;
     * updateStatus sets it from isSign, and SignInClickListener sets it before sending a request.
     */
    boolean signedToday = true;

    /**
     * Written by OrderStatusHandler; totalIntegral is also passed to MallActivity as mbNum.
     */
    int unpaidCount;
    int totalIntegral;
    /**
     * Last value seen by onHiddenChanged, so onResume skips the reload while the fragment is
     * hidden.
     */
    private boolean hiddenState;
    private OnFragmentInteractionListener listener;
    /**
     * Kept for reuse by loadStatus and dropped in onDetach.
     */
    private LoadStatusTask statusTask;

    public static MineFragment newInstance(String param1, String param2) {
        MineFragment fragment = new MineFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }
    public MineFragment() {
        // Required empty public constructor
    }

    /**
     * Created on the first positive wallet value and reused afterwards.
     */
    private DecimalFormat moneyFormat;
    private TextView memberLevelText;
    XmLinearTextProgress memberProgressBar;
    private ImageView memberLevelIcon;
    private String argParam1;
    private String argParam2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            argParam1 = getArguments().getString(ARG_PARAM1);
            argParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * Null until showFullscreenDialog builds the dialog and assigns them.
     */
    private ImageButton dialogBackButton;
    private ImageButton dialogCancelButton;
    private ImageButton dialogShareButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view;
        view = inflater.inflate(R.layout.fragment_my_2, container, false);
        phoneText = (TextView) view.findViewById(R.id.text_phone);
        // With no access token or user info, the NullPointerException is caught and the phone text
        // keeps its layout value; updateStatus fills it in later once a token exists.
        try {
            phoneText.setText(MyApplication.accessToken.getUserInfo().getPhone());
        }catch (NullPointerException e){
            e.printStackTrace();
        }
        // Views must be bound first, because showDate and bindClickListeners dereference these
        // fields.
        bindViews(view);
        showDate();
        bindClickListeners();
        // Must run before any status load posts to updateHandler.
        initHandler();
        return view;
    }


    private void bindViews(View view) {
        couponCountText = (TextView) view.findViewById(R.id.tv_coupon_count);
        paidCountText = (TextView) view.findViewById(R.id.message_num_paid);
        receiveCountText = (TextView) view.findViewById(R.id.message_num_receive);
        evaluateCountText = (TextView) view.findViewById(R.id.message_num_evalute);

        unpaidButton = (ImageButton) view.findViewById(R.id.my_order_list_not_paid);
        unreceivedButton = (ImageButton) view.findViewById(R.id.my_order_list_not_received);
        unevaluatedButton = (ImageButton) view.findViewById(R.id.my_order_list_not_evalute);
        signInLayout= (RelativeLayout) view.findViewById(R.id.rl_my_qiandao);
        mbCountText = (TextView) view.findViewById(R.id.tv_mb_count);

        dateText = (TextView) view.findViewById(R.id.tv_my_date);

        allOrdersLayout = (LinearLayout) view.findViewById(R.id.ll_my_1);
        addressLayout = (RelativeLayout) view.findViewById(R.id.ll_my_2);
        mbLayout= (RelativeLayout) view.findViewById(R.id.rl_mb);
        settingsLayout = (LinearLayout) view.findViewById(R.id.ll_my_4);
        couponLayout = (RelativeLayout) view.findViewById(R.id.rl_coupon);
        walletLayout=(RelativeLayout)view.findViewById(R.id.rl_wallet);

        memberProgressBar = (XmLinearTextProgress) view.findViewById(R.id.my_progressbar);
        walletCountText = (TextView) view.findViewById(R.id.tv_wallet_count);
        memberLevelText = (TextView) view.findViewById(R.id.tv_my_member);
        memberLevelIcon = (ImageView) view.findViewById(R.id.member_level);
    }

    /**
     * 当前日期
     */
    private void showDate() {
        // Month and day only, two digits each and separated by a dot, in the default locale and
        // time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM.dd");
        String nowDate = dateFormat.format(new Date());
        dateText.setText(nowDate);
    }

    private void initHandler() {
        updateHandler = new OrderStatusHandler(this);
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Writes the status values to the views; OrderStatusHandler calls it on the handler's thread.
     * Badges, coupon and point counts, wallet and the sign-in view update on every call; the
     * member block runs only when a token exists and either the progress changed or the growth
     * value is zero.
     */
    final void updateStatus(
            int payCount,
            int receiveCount,
            int completeCount,
            int coupon,
            int mbcount,
            int isSign,
            float wallet,
            int member_deposit,
            int member_deposit_max,
            int member_deposit_begin,
            int member_status,
            int next_member_status
    ) {

        // Badge rule, repeated for all three order counts: 0 hides the badge, above 99 shows 99
        // (150 gives "99"), otherwise the number is shown as is, a negative one included.
        if (payCount == 0) {
            paidCountText.setVisibility(View.GONE);
        }else if (payCount > 99) {
            paidCountText.setVisibility(View.VISIBLE);
            paidCountText.setText("99");
        } else {
            paidCountText.setVisibility(View.VISIBLE);
            paidCountText.setText(String.valueOf(payCount));
        }

        if (receiveCount == 0) {
            receiveCountText.setVisibility(View.GONE);
        }else if (receiveCount > 99) {
            receiveCountText.setVisibility(View.VISIBLE);
            receiveCountText.setText("99");
        } else {
            receiveCountText.setVisibility(View.VISIBLE);
            receiveCountText.setText(String.valueOf(receiveCount));
        }

        if (completeCount == 0) {
            evaluateCountText.setVisibility(View.GONE);
        } else if (completeCount > 99) {
            evaluateCountText.setVisibility(View.VISIBLE);
            evaluateCountText.setText("99");
        } else {
            evaluateCountText.setVisibility(View.VISIBLE);
            evaluateCountText.setText(String.valueOf(completeCount));
        }

        // Coupon and point counts are shown unmodified, with no 99 cap.
        couponCountText.setText(String.valueOf(coupon));
        mbCountText.setText(String.valueOf(mbcount));
        // -1 is the handler's default when no isSign was sent and leaves the sign-in view
        // untouched; any value other than 0 or 1 is ignored as well.
        if(isSign!=-1){
            if(isSign==1){
                signedToday=true;
                signInLayout.setBackgroundResource(R.drawable.ic_qiandao_done);//设置成已签到
            }else if(isSign==0){
                signedToday=false;
                signInLayout.setBackgroundResource(R.drawable.ic_qiandao);//设置成未签到
            }
        }
        // Positive amounts get two decimals, e.g. 12.5 shows as 12.50; zero, negatives and the
        // handler's -1 default all show 0.00.
        if(wallet>0){
            if(moneyFormat==null)
                moneyFormat=new DecimalFormat("0.00");
            walletCountText.setText(moneyFormat.format(wallet));
        }else
            walletCountText.setText("0.00");
        // Refreshes the phone number when a token exists and its number differs from the shown
        // text, covering a login after the view was built.
        if((MyApplication.accessToken!=null)&&(!phoneText.getText().toString().equals(MyApplication.accessToken.getUserInfo().getPhone()))){
            phoneText.setText(MyApplication.accessToken.getUserInfo().getPhone());
        }

        // Progress is measured from the level's start. Example: begin 100, max 500 and deposit 300
        // give a bar max of 400, an animation up to 200 and the text 300/500.
        if ((lastMemberProgress != (member_deposit - member_deposit_begin))&&MyApplication.accessToken!=null) {

            // Levels 1 to 5 map to icons level0 to level4; any other value leaves the icon
            // unchanged.
            switch (member_status){
                case 1:
                    memberLevelIcon.setBackgroundResource(R.drawable.ic_level0);
                    break;
                case 2:
                    memberLevelIcon.setBackgroundResource(R.drawable.ic_level1);
                    break;
                case 3:
                    memberLevelIcon.setBackgroundResource(R.drawable.ic_level2);
                    break;
                case 4:
                    memberLevelIcon.setBackgroundResource(R.drawable.ic_level3);
                    break;
                case 5:
                    memberLevelIcon.setBackgroundResource(R.drawable.ic_level4);
                    break;
            }
            memberProgressBar.setMax(member_deposit_max - member_deposit_begin);
            ValueAnimator animator = ValueAnimator.ofFloat(lastMemberProgress, member_deposit - member_deposit_begin);
            animator.setTarget(memberProgressBar);
            // A quarter cycle makes the sine rise once from 0 to 1, so the bar eases out over 1200
            // ms and ends exactly on the new value.
            CycleInterpolator interpolator = new CycleInterpolator(0.25f);
            animator.setInterpolator(interpolator);
            animator.setDuration(1200).start();
            animator.addUpdateListener(new ProgressUpdateListener(this));

            // Recorded now so the next update animates from here and can detect unchanged
            // progress.
            lastMemberProgress = member_deposit - member_deposit_begin;
            StringBuilder sb = new StringBuilder();
            memberProgressBar.setText(sb.append(member_deposit).append("/").append(member_deposit_max ).toString());
            // The builder is emptied so it can be reused for the level label.
            sb.delete(0,sb.length());
            // Below the top level the label shows the growth still needed, e.g. max 500 with
            // deposit 300 gives 200, followed by the next level's name; when the next level equals
            // the current one it shows the current growth value instead.
            if (member_status!=next_member_status){
                memberLevelText.setText(sb
                        .append("还差").append((member_deposit_max-member_deposit))
                        .append("成长值升级至")
                        .append(MEMBER_LEVEL_NAMES[next_member_status-1]).toString());
            }else {
                memberLevelText.setText(sb.append("您的成长值为").append(member_deposit));
            }

        }else if(member_deposit==0&&MyApplication.accessToken!=null){
            memberLevelIcon.setBackgroundResource(R.drawable.ic_level0);
            memberProgressBar.setMax(member_deposit_max - member_deposit_begin);
            StringBuilder sb = new StringBuilder();
            memberProgressBar.setText(sb.append(member_deposit).append("/").append(member_deposit_max ).toString());
            sb.delete(0,sb.length());

            memberLevelText.setText(sb
                    .append("还差").append((member_deposit_max-member_deposit))
                    .append("成长值升级至")
                    .append(MEMBER_LEVEL_NAMES[next_member_status-1]).toString());
        }

    }

    /**
     * Passes the uri to the host activity; does nothing once onDetach has cleared the listener.
     */
    public void forwardUri(Uri uri) {
        if (listener != null) {
            listener.onUriSelected(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement OnFragmentInteractionListener; otherwise attaching
            // fails with a ClassCastException naming the activity.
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
        // Dropping the task makes the next loadStatus build a new one for the then-current
        // activity.
        statusTask = null;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id over every view given this listener. Order list type extras: 1
        // unpaid, 2 unreceived, 3 unevaluated.
        int vid=v.getId();
        if(vid==unpaidButton.getId()){
            Intent intent=new Intent(getActivity(), OrderListActivity.class);
            intent.putExtra("type",1);
            getActivity().startActivity(intent);
        }else if (vid==unevaluatedButton.getId()){
            Intent intent=new Intent(getActivity(), OrderListActivity.class);
            intent.putExtra("type",3);
            getActivity().startActivity(intent);
        }else if(vid==unreceivedButton.getId()){
            Intent intent=new Intent(getActivity(), OrderListActivity.class);
            intent.putExtra("type",2);
            getActivity().startActivity(intent);
        }else if(vid==allOrdersLayout.getId()){
            Intent intent=new Intent(getActivity(), OrderListActivity.class);
            intent.putExtra("type",5);//5全部
            startActivity(intent);
        }else if(vid==addressLayout.getId()){
            startActivity(new Intent(getActivity(), AddressManageActivity.class));
        }else if(vid==mbLayout.getId()){
            Intent intent=new Intent(getActivity(), MallActivity.class);
            intent.putExtra("mbNum",totalIntegral);
            startActivity(intent);
        }else if(vid==settingsLayout.getId()){
            startActivity(new Intent(getActivity(), Settings.class));
        }else if(vid==couponLayout.getId()){
            startActivity(new Intent(getActivity(), CouponActivity.class));
        }else if(vid==walletLayout.getId()){
            startActivity(new Intent(getActivity(), MyMoneyActivity.class));
        }else if(vid==dialogBackButton.getId()){
            fullscreenDialog.dismiss();
        }else if(vid==dialogCancelButton.getId()){
            fullscreenDialog.dismiss();
        }else if(vid==dialogShareButton.getId()){
            share();
        }
    }

    private Dialog fullscreenDialog;
    /**
     * Every view here except signInLayout goes through onClick; sign-in uses SignInClickListener,
     * which checks signedToday before sending anything.
     */
    private void bindClickListeners() {
        unpaidButton.setOnClickListener(this);
        unevaluatedButton.setOnClickListener(this);
        unreceivedButton.setOnClickListener(this);
        allOrdersLayout.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        mbLayout.setOnClickListener(this);
        settingsLayout.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        walletLayout.setOnClickListener(this);
        //签到
        signInLayout.setOnClickListener(new SignInClickListener(this));
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * With a token it fetches fresh totals through statusTask, executing an existing task again
     * rather than replacing it. Without one it posts a message whose Bundle holds none of the keys
     * the handler reads, so updateStatus gets the defaults: badges hidden, sign-in view untouched,
     * wallet 0.00 and the member block skipped.
     */
    private void loadStatus(){
        if (MyApplication.accessToken!=null){
            if (statusTask!=null)
                statusTask.execute("");
            else {
                statusTask=new LoadStatusTask(getActivity());
                statusTask.execute("");
            }
        }
        else {
            Message msg = new Message();
            Bundle data = new Bundle();
            data.putInt("paycount", 0);
            data.putInt("count", 0);
            msg.setData(data);
            updateHandler.sendMessage(msg);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        hiddenState=hidden;
        // Reloads each time the fragment becomes visible again.
        if (!hidden)
            loadStatus();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden; onHiddenChanged loads once the fragment is shown.
        if (!hiddenState)
            loadStatus();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens the share sheet. The same share page address serves as the title link, as the page and
     * site URLs, and is appended to the text, with the app name as the site name.
     */
    private void share() {

        ShareSDK.initSDK(activity);
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(activity.getString(R.string.share));
        String masterURL="http://wx.share-site.example";
        // titleUrl是标题的网络链接
        oks.setTitleUrl(masterURL+"/Weixin/Down/share");
        // text是分享文本
        oks.setText("刚刚快递之家给了我10个马币，好爽，快来用！"+masterURL+"/Weixin/Down/share");
        // 分享网络图片
        oks.setImageUrl("http://wx.image-site.example/ceshi/apk/logo_about.png");
        oks.setUrl(masterURL+"/Weixin/Down/share");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(masterURL+"/Weixin/Down/share");

        // 启动分享GUI
        oks.show(activity);
    }

    /**
     * Builds and shows a fullscreen dialog whose three buttons route to onClick: two dismiss it
     * and one opens the share sheet. Its window is sized to the display's width and height, uses
     * the scale animation and is drawn at 0.86 alpha.
     */
    public void showFullscreenDialog() {
        fullscreenDialog = new Dialog(getActivity(), R.style.Dialog_Fullscreen);
        View view = fullscreenDialog.getLayoutInflater().inflate(R.layout.alertdialog_black, null);
        dialogBackButton = (ImageButton) view.findViewById(R.id.ib_alertdialog_black);
        dialogCancelButton = (ImageButton) view.findViewById(R.id.ib_alertdialog_black_2);
        dialogShareButton = (ImageButton) view.findViewById(R.id.ib_alertdialog_black_3);
        dialogBackButton.setOnClickListener(this);
        dialogCancelButton.setOnClickListener(this);
        dialogShareButton.setOnClickListener(this);
        fullscreenDialog.setContentView(view);

        Display display = getActivity().getWindowManager().getDefaultDisplay();//为获取屏幕宽、高
        android.view.WindowManager.LayoutParams params = fullscreenDialog.getWindow().getAttributes();//获取对话框当前的参数值
        params.width = display.getWidth();// 宽度为屏幕宽度
        params.height=display.getHeight();// 高是屏幕高度
        fullscreenDialog.getWindow().setAttributes(params);

        Window win = fullscreenDialog.getWindow();
        win.setWindowAnimations(R.style.animationScale);
        WindowManager.LayoutParams wl = win.getAttributes();
        wl.alpha = 0.86f; //这行设置透明度
        win.setAttributes(wl);
        fullscreenDialog.show();

        // Reloads the status so counts and sign-in state reflect the sign-in just made. This needs
        // an access token, which doInBackground reads without a check.
        new LoadStatusTask(activity).execute("");
    }

    /**
     * Implemented by the host activity; receives the uris passed to forwardUri.
     */
    public interface OnFragmentInteractionListener {
        void onUriSelected(Uri uri);
    }

    /**
     * Sends a sign-in for the current user with integral type 1. On a status other than 0 it marks
     * the day as signed, shows the fullscreen dialog and switches to the signed background; the
     * sign-in view is enabled again on every outcome.
     */
    class SignInTask extends ContextTask<String, BaseOutput> {
        public SignInTask(final Context context) {
            super(context);
        }

        @Override
        protected BaseOutput doInBackground(final String... params) throws IOException {
            final AppApi appApi = new AppApi();
            final UserSignInput signIn = new UserSignInput();
            signIn.setToken(MyApplication.accessToken.getToken());
            signIn.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            signIn.setIntegralTypeId(1);
            return appApi.signIn(signIn);
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
            signInLayout.setEnabled(true);
        }

        @Override
        protected boolean shouldExecute() {
            // Disables the sign-in view while the request runs so repeat taps do nothing.
            // onFailure and any answer enable it again.
            signInLayout.setEnabled(false);

            return super.shouldExecute();
        }

        @Override
        protected void onSuccess(final BaseOutput status) {
            if (status.getStatus()==0) {//status=0签到失败，否则签到成功
                toast.show(status.getMessage());
                signInLayout.setEnabled(true);
            }else {
                signInLayout.setEnabled(true);
                signedToday = true;
                showFullscreenDialog();
                signInLayout.setBackgroundResource(R.drawable.ic_qiandao_done);//设置成已签到
            }

        }
    }

    /**
     * Fetches the order status totals for the current token and user, then hands them to
     * updateHandler as a Bundle whose keys match the reads in OrderStatusHandler.
     */
    class LoadStatusTask extends ContextTask<String,GetTotalStatus>{

        public LoadStatusTask(final Context context) {
            super(context);
        }

        @Override
        protected GetTotalStatus doInBackground(String... params) throws Exception {

            final AppApi appApi=new AppApi();
            OrderStatusTotalInput statusTotal=new OrderStatusTotalInput();
            statusTotal.setToken(MyApplication.accessToken.getToken());
            statusTotal.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            return appApi.getOrderStatusTotal(statusTotal);
        }


        @Override
        protected void onSuccess(final GetTotalStatus status) {
            // A status of 0 leaves every view as it is.
            if (status.getStatus()==0){
                return;
            }
            Message msg;
            Bundle data;
            // Takes a pooled message from the handler and fills in its data bundle.
            if (updateHandler.obtainMessage() != null) {
                msg = updateHandler.obtainMessage();
                data = msg.getData();
            } else {
                msg = new Message();
                data = new Bundle();
            }
            GetOrderStatusTotalOutput total=status.getData();
            int num1=total.getDazhifu();
            int num2=total.getDaiqianshou();
            int num3=total.getDaipingjia();
            // The coupon count is the usable express and shop coupons added together, e.g. 2 and 3
            // show as 5.
            int num4= total.getExpress().getCan_use()
                    +total.getShop().getCan_use();
            // Stored here as well, so a mall tap can pass it even before the handler runs.
            totalIntegral=total.getTotalIntegral();
            // num1 to num3 are the three order counts, num4 the coupons and num5 the points; the
            // numMember keys carry the growth values, and MemberNow and MemberNext carry the level
            // numbers.
            data.putInt("num1", num1);
            data.putInt("num2", num2);
            data.putInt("num3", num3);
            data.putInt("num4", num4);
            data.putInt("num5", totalIntegral);
            data.putInt("numMemberNow", total.getMemberGrouthTotalNum());
            data.putInt("numMemberTotal", total.getNextMemberGrouthTotalNum());
            data.putInt("numMemberBegin", total.getBeginMemberGrouthTotalNum());
            data.putInt("isSign" ,total.getIsSign());
            data.putFloat("wallet",total.getTotalWalletMoney());
            data.putInt("MemberNow",total.getMemberGrouthName());
            data.putInt("MemberNext",total.getNextMemberGrouthName());
            msg.setData(data);
            updateHandler.sendMessage(msg);
        }
    }

}
