/*
 * Shows the user's coupons in a list that is loaded in the background, either for one order
 * (source 88) or by coupon type, and reports counts and selections to the host activity through
 * CouponListener. The host passes type, source and preselected type to newInstance and sets order
 * id, amounts, express type and selected positions with setters before onViewCreated, which reads
 * them to pick the click behavior and start the load. With source 88 and expressType 11, rows get
 * checkboxes and CouponAdapter keeps one selection flag per row, drops conflicting category
 * coupons and reports the summed choice. With source 88 and any other expressType, a tap goes to
 * CouponItemClickListener, which returns one coupon. The task, the adapter and that listener share
 * the coupons list, the amounts and selectedPositions.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solveria.android.Base.BaseFragment;
import com.solveria.android.R;
import com.solveria.android.Utils.CommonUtils;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.Coupons;
import com.solveria.android.bean.GetCouponsOutputTotal;
import com.solveria.android.bean.request.GetCouponsInput;
import com.solveria.android.bean.request.PrePayMesInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A fragment showing a list of coupons.
 */
public class CouponListFragment extends BaseFragment {
    /**
     * Argument keys written by newInstance and read back in onCreate.
     */
    private static final String ARG_COUPON_TYPE = "param1";
    private static final String ARG_SOURCE = "param2";
    private static final String ARG_PRESELECTED = "param3";

    /**
     * Filled from the arguments in onCreate; they stay 0 when the fragment has no arguments.
     */
    private int couponType;
    private int source;
    private int preselectedType;

    private ListView listView;  // 优惠券列表
    private ImageView emptyView;  // 没有优惠券时显示的
    private ImageView loadingView;  // 正在加载优惠券时要显示的loading
    private AnimationDrawable loadingAnimation;

    /**
     * Host callback, set in onAttach and set to null again in onDetach.
     */
    private CouponListener listener;
    private CouponLoadTask loadTask;
    private int pageIndex;
    private GetCouponsOutputTotal couponsTotal;
    /**
     * Created only in setupItemClick, the same place CouponItemClickListener is registered, so
     * that listener always finds it set.
     */
    SimpleDateFormat dateFormat;
    CouponAdapter adapter;
    private int expressType;

    private String orderId;
    /**
     * Read only by CouponItemClickListener's checks; set by the host through the setters.
     */
    double orderAmount, deductionLimit, paidAmount;
    /**
     * Assigned by the CouponAdapter constructor from the loaded data; every row position and every
     * stored selection is an index into this list.
     */
    List<Coupons> coupons;
    /**
     * Indices into coupons. They are seeded by the host, pre-checked by the adapter and appended
     * by the single-tap listener before it returns them.
     */
    List<Integer> selectedPositions;

    public void setExpressType(int type){
        this.expressType = type;
    }

    public void setDeductionLimit(double deductionLimit) {
        this.deductionLimit = deductionLimit;
    }

    public void setPaidAmount(double paidAmount){
        this.paidAmount = paidAmount;
    }

    public void setOrderAmount(double orderAmount){
        this.orderAmount = orderAmount;
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    public GetCouponsOutputTotal getCouponsTotal() {
        return couponsTotal;
    }

    public void setCouponsTotal(GetCouponsOutputTotal couponsTotal) {
        this.couponsTotal = couponsTotal;
    }

    /**
     * Values go into the arguments Bundle so they survive re-creation by the fragment manager;
     * values given through setters are plain fields and are not kept.
     */
    public static CouponListFragment newInstance(int couponType, int source, int preselectedType) {
        CouponListFragment fragment = new CouponListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_COUPON_TYPE, couponType);
        args.putInt(ARG_SOURCE, source);
        args.putInt(ARG_PRESELECTED, preselectedType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public CouponListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.couponType = getArguments().getInt(ARG_COUPON_TYPE);
            this.source = getArguments().getInt(ARG_SOURCE);
            this.preselectedType = getArguments().getInt(ARG_PRESELECTED);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_coupons, container, false);
        this.listView = (ListView) view.findViewById(R.id.lv_coupons);
        this.emptyView = (ImageView) view.findViewById(R.id.iv_coupons_empty);
        this.loadingView = (ImageView) view.findViewById(R.id.iv_load);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The single-tap listener applies only outside multi-choice mode; multi-choice rows get
        // their own click listeners in getView.
        if (source == 88 && expressType != 11) {
            setupItemClick();
        }

        // One task object is kept per fragment and reconfigured with the current couponType before
        // each execute.
        if (loadTask == null) {
            loadTask = new CouponLoadTask(activity);
        }
        loadTask.setCouponType(couponType);
        // The string argument is not read by doInBackground.
        loadTask.execute(new String[]{""});
    }

    class CouponLoadTask extends ContextTask<String, GetCouponsOutputTotal> {
        private int couponType;

        public int getCouponType() {
            return couponType;
        }

        public void setCouponType(int couponType) {
            this.couponType = couponType;
        }

        public CouponLoadTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            // The loading animation starts before the base class decides whether to run, so
            // loadingView must already be inflated.
            loadingView.setVisibility(View.VISIBLE);
            loadingView.setImageResource(R.drawable.running1);
            loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
            loadingAnimation.start();

            return super.shouldExecute();
        }

        @Override
        protected GetCouponsOutputTotal doInBackground(String... params) throws Exception {
            AppApi api = new AppApi();
            GetCouponsOutputTotal output;
            // Order mode sends token, user id and orderId, so setOrderId must be called first;
            // otherwise the request is built from user id and type only.
            if (source == 88) {
                PrePayMesInput input = new PrePayMesInput();
                input.setToken(MyApplication.accessToken.getToken());
                input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
                input.setOrderID(orderId);

                // The express flag sent is 0 when expressType is 11 and 1 for every other value.
                if (expressType == 11) {
                    input.setIsExpress(0);
                } else {
                    input.setIsExpress(1);
                }
                output = api.getCouponsByOrder(input);
            } else {
                GetCouponsInput input = new GetCouponsInput();
                input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
                input.setType(couponType);
                input.setCouponType(resolveCouponType(couponType));

                output = api.getUserCoupons(input);
            }
            return output;
        }

        @Override
        protected void onPostExecute(GetCouponsOutputTotal output, Exception e) {
            super.onPostExecute(output, e);

            // Stops and hides the loader after both success and failure, but only while the
            // animation is still running.
            if (loadingAnimation != null && loadingAnimation.isRunning()) {
                loadingAnimation.stop();
                loadingView.setVisibility(View.GONE);
            }
        }

        @Override
        protected void onSuccess(GetCouponsOutputTotal output) {
            // Only status 1 updates the screen; every other status leaves the list and the empty
            // view unchanged.
            if (output.getStatus() != 0) {
                if (output.getStatus() == 1) {
                    // A null list shows the empty image without reporting counts, while an empty
                    // list shows it and still reports counts, in both modes.
                    if(output.getData().getData() == null){
                        emptyView.setVisibility(View.VISIBLE);
                    } else if (output.getData().getData().size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        if (listener != null) {
                            listener.onCouponCountsLoaded(output.getData().getCan_use(), output.getData().getPassed(), output.getData().getUsed());
                        }
                    } else {
                        // In order mode the counts are not reported when coupons are returned, so
                        // the host's tab counts stay as they were.
                        if (source != 88 && listener != null) {
                            listener.onCouponCountsLoaded(output.getData().getCan_use(), output.getData().getPassed(), output.getData().getUsed());
                        }
                        emptyView.setVisibility(View.GONE);
                        // Creating the adapter replaces the shared coupons list with the response
                        // data; resource 0 is never inflated because getView inflates its own
                        // layouts.
                        adapter = new CouponAdapter(activity, 0, output.getData().getData());
                        listView.setAdapter(adapter);
                    }
                }
            }
        }
    }

    /**
     * Mapping: source 88 with expressType 11 uses preselectedType, source 88 otherwise uses 1, and
     * every other combination, including expressType 11 without source 88, gives 0. The argument
     * is not read.
     */
    private int resolveCouponType(int type) {
        int couponType = 0;
        if( expressType == 11 && source == 88 ) {
            couponType = this.preselectedType;
        } else if ( expressType != 11 && source == 88 ) {
            couponType = 1;
        } else if ( expressType != 11 && source != 88 ) {
            couponType = 0;
        }

        return couponType;
    }

    // 下单页面进来的，要增加订单id
    public void setOrderId(String id) {
        this.orderId = id;
    }

    public void setSelectedPositions(List<Integer> positions){
        this.selectedPositions = positions;
    }

    private void setupItemClick() {
        // Parses the coupon start_time text when a row is tapped.
        dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        listView.setOnItemClickListener(new CouponItemClickListener(this));
    }

    /**
     * Binds coupon rows and, in multi-choice mode, owns one selected flag per row, parallel to
     * coupons by index.
     */
    class CouponAdapter extends ArrayAdapter<Coupons> {
        private List<Boolean> selectedFlags;
        public CouponAdapter(Context context, int resource, List<Coupons> objects) {
            // The base list stays empty; getCount is overridden to use coupons, which is why
            // coupons must be assigned before getCount is called below.
            super(context, resource);
            coupons = objects;

            selectedFlags = new ArrayList<>(getCount());
            // One false flag per coupon, so selectedFlags.size() always equals the coupon count.
            for(int i = getCount() - 1; i >= 0; i--) {
                selectedFlags.add(false);
            }

            // Pre-checks the host's positions; each one must be below the coupon count, because
            // List.set rejects indexes outside the list.
            if (selectedPositions != null) {
                for(int i = selectedPositions.size() - 1; i >= 0; i--) {
                    selectedFlags.set(selectedPositions.get(i), true);
                }
            }
        }

        @Override
        public int getCount() {
            return coupons.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Only new rows are inflated and their views looked up once into a ViewHolder;
            // recycled rows reuse the holder from the tag.
            if (view == null) {
                ViewHolder holder = new ViewHolder();
                LayoutInflater inflater = getActivity().getLayoutInflater();
                // Only the multi-choice layout has a checkbox, so holder.checkBox is null
                // otherwise and is used only under the same condition further down.
                if(source == 88 && expressType == 11){
                    view = inflater.inflate(R.layout.list_coupons_muilti_choose, parent, false);
                    holder.checkBox = (CheckBox) view.findViewById(R.id.cb_counpon_item_list);
                }else{
                    view = inflater.inflate(R.layout.list_coupons, parent, false);
                }

                holder.nameText = (TextView) view.findViewById(R.id.tv_coupons_comment);
                holder.conditionText = (TextView) view.findViewById(R.id.tv_coupons_comment_2);
                holder.platformText = (TextView) view.findViewById(R.id.tv_coupons_comment_bottom);
                holder.amountText = (TextView) view.findViewById(R.id.tv_coupons_money_2);
                holder.unitText = (TextView) view.findViewById(R.id.tv_coupons_money);
                holder.timeText = (TextView) view.findViewById(R.id.tv_coupons_time);
                holder.backgroundView = (ImageView) view.findViewById(R.id.iv_list_coupons);
                holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_coupon);

                view.setTag(holder);
            }

            ViewHolder vh = (ViewHolder) view.getTag();
            Coupons currentCoupon = coupons.get(position);

            // Whole amounts drop the fraction: 5.0 shows as 5, while 5.5 shows as 5.5.
            if (CommonUtils.isWholeNumber(currentCoupon.getMoney())) {
                vh.amountText.setText(String.valueOf((int) currentCoupon.getMoney()));
            } else {
                vh.amountText.setText(String.valueOf(currentCoupon.getMoney()));
            }

            vh.nameText.setText(currentCoupon.getCouponName());
            // Every coupon type other than 1 is drawn with the gray background and gray amount and
            // unit text.
            if (couponType != 1) {
                vh.backgroundView.setBackgroundResource(R.drawable.bg_coupons_gray);  // 背景
                vh.amountText.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.gray));  // 金钱数字
                vh.unitText.setTextColor(getActivity().getApplicationContext().getResources().getColor(R.color.gray));  // 单位
            }
            // A limit of 0 gets the text for any spending amount; otherwise the limit is formatted
            // by floatToText inside the threshold text.
            if(currentCoupon.getLimitMoney() == 0){
                vh.conditionText.setText("消费任意金额可用");
            }else{
                vh.conditionText.setText("满" + CommonUtils.floatToText(currentCoupon.getLimitMoney()) + "元可用");
            }

            String platform = currentCoupon.getPlatform();
            StringBuilder builder = new StringBuilder();
            // Comma-separated codes 1, 2 and 3 map to labels, joined by a slash after the first
            // element. Example: "2,3" gives the prefix, label 2, "/", label 3 and the suffix.
            // Other codes add nothing.
            if(platform.length() > 1){
                builder.append("仅限");
                String[] plat = platform.split(",");
                for(int i = 0; i < plat.length; i++){
                    if(plat[i].equals("1") && i == 0){
                        builder.append("微信");
                    }else if(plat[i].equals("1") && i > 0){
                        builder.append("/"+"微信");
                    }else if(plat[i].equals("2") && i == 0){
                        builder.append("安卓");
                    }else if(plat[i].equals("2") && i > 0){
                        builder.append("/"+"安卓");
                    }else if(plat[i].equals("3") && i == 0){
                        builder.append("IOS");
                    }else if(plat[i].equals("3") && i > 0){
                        builder.append("/"+"IOS");
                    }
                }
                builder.append("可用");
            }else{
                builder.append("仅限");
                if(platform.equals("1")){
                    builder.append("微信");
                }else if(platform.equals("2")){
                    builder.append("安卓");
                }
                if(platform.equals("3")){
                    builder.append("IOS");
                }
                builder.append("可用");
            }
            vh.platformText.setText(builder.toString());
            // Validity is shown as the raw start and end strings joined by "--".
            vh.timeText.setText(currentCoupon.getStart_time() + "--" + currentCoupon.getEnd_time());

            // 根据优惠券名的长度设置不同的字号和边距
            switch (currentCoupon.getCouponName().length()){
                case 6:
                    vh.nameText.setTextSize(20.0F);
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    //上，右
                    params.setMargins(0,CommonUtils.dpToPx(this.getContext(),22),CommonUtils.dpToPx(this.getContext(),16),0);
                    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vh.rootLayout.setLayoutParams(params);
                    break;
                case 7:
                    vh.nameText.setTextSize(20.0F);
                    RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    //上，右
                    params2.setMargins(0,CommonUtils.dpToPx(this.getContext(),22),CommonUtils.dpToPx(this.getContext(),13),0);
                    params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vh.rootLayout.setLayoutParams(params2);
                    break;
                case 8:
                    vh.nameText.setTextSize(20.0F);
                    RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    //上，右
                    params3.setMargins(0,CommonUtils.dpToPx(this.getContext(),22),CommonUtils.dpToPx(this.getContext(),13),0);
                    params3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vh.rootLayout.setLayoutParams(params3);
                    break;
                case 9:
                    vh.nameText.setTextSize(18.0F);
                    RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    //上，右
                    params4.setMargins(0,CommonUtils.dpToPx(this.getContext(),22),CommonUtils.dpToPx(this.getContext(),10),0);
                    params4.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vh.rootLayout.setLayoutParams(params4);
                    break;
                case 10:
                    vh.nameText.setTextSize(17.0F);
                    RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    //上，右
                    params5.setMargins(0,CommonUtils.dpToPx(this.getContext(),22),CommonUtils.dpToPx(this.getContext(),5),0);
                    params5.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vh.rootLayout.setLayoutParams(params5);
                    break;
                default:
                    vh.nameText.setTextSize(20.0F);
                    RelativeLayout.LayoutParams params6 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.MATCH_PARENT);
                    //上，右
                    params6.setMargins(0,CommonUtils.dpToPx(this.getContext(),22),CommonUtils.dpToPx(this.getContext(),16),0);
                    params6.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                    vh.rootLayout.setLayoutParams(params6);
                    break;
            }
            // 是在商品界面多选时
            if (source == 88 && expressType == 11){
                if(selectedFlags.get(position)) {
                    vh.checkBox.setChecked(true);
                } else {
                    vh.checkBox.setChecked(false);
                }
                view.setOnClickListener(new CheckClickListener(vh, position));
            }
            return view;
        }

        /**
         * Toggles one row in multi-choice mode, keeping the checkbox and selectedFlags in step,
         * then reports the whole selection.
         */
        private class CheckClickListener implements View.OnClickListener {
            ViewHolder holder;
            private int position;

            public CheckClickListener(ViewHolder holder, int position) {
                this.holder = holder;
                this.position = position;
            }

            @Override
            public void onClick(View v) {
                // Unchecking clears the flag and refreshes the list, so every row is redrawn from
                // the flags.
                if(holder.checkBox.isChecked()){  // 撤销
                    holder.checkBox.setChecked(false);
                    selectedFlags.set(position, false);
                    notifyDataSetChanged();
                } else { // 选中，并取消与之冲突的优惠券
                    // The search runs before this row's flag is set; otherwise a row whose
                    // category contains a comma would match itself as a conflict.
                    int index = findConflictingIndex(position);
                    selectedFlags.set(position, true);
                    if (index == -1) {
                        // With no conflict only this checkbox changes, so no full refresh is
                        // needed.
                        holder.checkBox.setChecked(true);
                    } else {
                        // The conflicting row is deselected, and the refresh redraws both rows
                        // from the flags, which also checks this one.
                        selectedFlags.set(index, false);
                        notifyDataSetChanged();
                    }
                }
                notifySelection();
            }
        }

        /**
         * 查找冲突的优惠券: 品类优惠券选择一个以上，包含先前优惠券所指定品类的品牌优惠券，视为冲突
         * @param position 要选中的优惠券位置
         * @return 冲突优惠券的位置，没有则为 -1
         */
        private int findConflictingIndex (int position) {
            // Scans from the last row to the first, looking only at selected coupons whose
            // category string contains a comma. Identical id lists return that row at once.
            // Otherwise a partial match stores the row and keeps scanning, so the lowest matching
            // row wins. Example: row 3 is selected with "1,2"; tapping a "2" coupon gives
            // selectedIds [1, 2] and newIds [2], so the result is 3.
            int index = -1;
            for (int i = selectedFlags.size() - 1; i >= 0; i--) {
                if (selectedFlags.get(i)) {
                    if (coupons.get(i).getCategoryID().contains(",")) {
                        ArrayList<String> selectedIds = parseCategoryIds(coupons.get(i).getCategoryID());
                        ArrayList<String> newIds = parseCategoryIds(coupons.get(position).getCategoryID());

                        // ArrayList.equals compares order as well as values, so "1,2" and "2,1"
                        // are not treated as identical.
                        if (selectedIds.equals(newIds)) {
                            // 品类完全相同时直接视为冲突
                            return i;
                        } else {
                            // A multi-id selected coupon conflicts when it contains the new
                            // coupon's first id; a single-id one conflicts when the new coupon has
                            // several ids and includes that id.
                            if (selectedIds.size() > 1) {
                                for (String id : selectedIds) {
                                    if (id.equals(newIds.get(0))) {
                                        index = i;
                                    }
                                }
                            } else if (newIds.size() > 1){
                                for (String id: newIds) {
                                    if (id.equals(selectedIds.get(0))) {
                                        index = i;
                                    }
                                }
                            }
                        }
                    }
                } else {
                    if (index == -1) {
                        index = -1;  // 以上所有的优惠券中没有一个选中
                    }
                }
            }
            return index;
        }

        /**
         * 解析品类ID字符串为ID列表
         */
        private ArrayList<String> parseCategoryIds(String categoryId) {
            // Example: "3,15" gives ["3", "15"], and text with no digits gives an empty list.
            ArrayList<String> list = new ArrayList<>();
            // Each run of digits becomes one entry, in string order. Any other character
            // separates entries.
            String regex = "[0-9]+";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(categoryId);
            while (matcher.find()) {
               list.add(matcher.group());
            }
            return list;
        }

        /**
         * 返回选中的优惠券个数
         */
        private int countSelected () {
            // Counts the true entries in selectedFlags.
            int count = 0;
            for (boolean selected: CouponAdapter.this.selectedFlags) {
                if (selected) {
                   count ++;
                }
            }
            return count;
        }

        /**
         * 通知优惠券发生点击事件
         */
        private void notifySelection() {
            // Reports an empty selection through onSelectionCleared; otherwise it reports the
            // total, the positions and the ids of every selected coupon.
            boolean isSelected = false;
            for (int i = selectedFlags.size() - 1; i >= 0; i--) {
                if (selectedFlags.get(i)) {
                    isSelected = true;
                    break;
                }
            }

            if (!isSelected) {
                listener.onSelectionCleared();
            } else {
                float money = 0;
                StringBuilder uniqueIds = new StringBuilder();
                List<Integer> positions = new ArrayList<>();

                // 合计选中优惠券的金额、位置和ID
                for (int i = selectedFlags.size() - 1; i >= 0; i--) {
                    if (selectedFlags.get(i)) {
                        // The total adds the selected coupon amounts into a float.
                        money += coupons.get(i).getMoney();
                        positions.add(i);
                        uniqueIds.append(coupons.get(i).getUserCouponID()).append(",");
                    }
                }

                listener.onCouponsSelected(money, positions, uniqueIds.toString());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Caches one row's views; checkBox is set only for the multi-choice layout.
     */
    class ViewHolder {
        TextView nameText;  // 优惠券名
        ImageView backgroundView;  // 背景
        TextView conditionText;  // 使用条件
        TextView platformText;  // 平台
        TextView amountText;  // 金额
        TextView unitText;  // 货币
        TextView timeText;  // 时间
        RelativeLayout rootLayout;//外层布局
        CheckBox checkBox;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity must implement CouponListener; otherwise attaching fails with a
        // ClassCastException.
        try {
            listener = (CouponListener) activity;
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
     * Implemented by the host. It receives counts after a load, the summed multi-choice selection,
     * and a notice when every choice is cleared.
     */
    public interface CouponListener {
        void onFragmentInteraction(Uri uri);
        void onSelectionCleared();
        void onCouponsSelected(float money, List selectedPositions, String uniqueIds);
        void onCouponCountsLoaded(int canUseCount, int overdueCount, int usedCount);
    }
}
