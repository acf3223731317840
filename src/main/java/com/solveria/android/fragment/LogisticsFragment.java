/*
 * Shows tracking rows for one shipment, chosen by which factory built the fragment: express number
 * with company, or order id. onCreate copies the arguments into fields, and onCreateView finds the
 * row container and the message text view. setUserVisibleHint and onViewCreated then start
 * loadLogistics at most once per view, guarded by dataLoaded, which onDestroyView resets.
 * loadLogistics picks ExpressTask or OrderDetailTask, and on success each task adds one row per
 * entry to logisticsLayout and hides the message. Otherwise the task writes the fallback text. The
 * host activity must implement OnFragmentInteractionListener, which onAttach enforces by casting.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.kd100.WuLiu;
import com.solveria.android.bean.request.GetOrderDetailInput;
import com.solveria.android.bean.request.WuliuInput;
import com.solveria.android.bean.request.WuliuOutput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

/**
 * Shows tracking entries looked up either by express number and company or by order id. Loading
 * starts the first time the page, with its view, becomes visible to the user.
 */
public class LogisticsFragment extends Fragment {

    /**
     * Argument keys shared by the two factories and onCreate.
     */
    private static final String ARG_EXPRESS_SN = "param1";
    private static final String ARG_EXPRESS_COM = "param2";
    private static final String ARG_ORDER_ID = "param3";

    private String expressSn;
    private String expressCom;
    /**
     * Zero means no order; getInt returns 0 for a missing key, so fragments from the express
     * factory keep 0 here.
     */
    private int orderId = 0;


    /**
     * Set in onAttach and cleared in onDetach, so it is non-null only while attached.
     */
    private OnFragmentInteractionListener listener;

    private View rootView;

    private LinearLayout logisticsLayout;

    private TextView messageView;


    /**
     * True once a load has started for the current view, so visibility changes do not start a
     * second request.
     */
    private boolean dataLoaded = false;

    /**
     * The last visibility the pager gave this page. A view created while it is true loads at once.
     */
    private boolean visibleToUser = false;

    public LogisticsFragment() {
        // Required empty public constructor
    }


    /**
     * Leaves the order id unset, so orderId is 0 after onCreate and loadLogistics chooses
     * ExpressTask.
     */
    public static LogisticsFragment newInstance(String expressSn, String expressCom) {
        LogisticsFragment fragment = new LogisticsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_EXPRESS_SN, expressSn);
        args.putString(ARG_EXPRESS_COM, expressCom);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Leaves the express keys unset, so expressSn is null after onCreate. Since "".equals(null) is
     * false, loadLogistics skips the no-data branch, and a non-zero orderId chooses
     * OrderDetailTask; for example, newInstance(42) loads order 42.
     */
    public static LogisticsFragment newInstance(int orderId) {
        LogisticsFragment fragment = new LogisticsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_ORDER_ID, orderId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored even when no view exists yet, so onViewCreated can tell whether the page was
        // already shown.
        visibleToUser = isVisibleToUser;
        // loadLogistics writes to messageView, so it waits for the view: a page marked visible
        // before its view exists loads in onViewCreated.
        if (isVisibleToUser && !dataLoaded && getView() != null) {
            loadLogistics();
            // Set after starting the task so later hint changes while the view lives do not
            // reload.
            dataLoaded = true;
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: null, null and 0.
        if (getArguments() != null) {
            expressSn = getArguments().getString(ARG_EXPRESS_SN);
            expressCom = getArguments().getString(ARG_EXPRESS_COM);
            orderId = getArguments().getInt(ARG_ORDER_ID);
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_logstics, container, false);
        logisticsLayout = (LinearLayout) v.findViewById(R.id.LayoutWuLiu);
        messageView = (TextView) v.findViewById(R.id.text_msg);
        rootView = v;
        // An exactly empty number leaves the list INVISIBLE, keeping its space. Any other value,
        // including null from the order factory, makes it GONE. Either way a successful task later
        // makes it VISIBLE.
        if ("".equals(expressSn)) {
            logisticsLayout.setVisibility(View.INVISIBLE);
        } else {
            logisticsLayout.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Covers the page being marked visible before its view existed; whichever of this and
        // setUserVisibleHint sees both a view and visibility does the load.
        if (visibleToUser && !dataLoaded) {
            loadLogistics();
            dataLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A view created again for this fragment starts empty, so it loads again.
        dataLoaded = false;
    }

    /**
     * Requires the view to exist, since it writes to messageView. With an empty number and no
     * order it shows the fallback text at once; otherwise orderId decides the task.
     */
    private void loadLogistics() {
        if ("".equals(expressSn)&&orderId==0) {
            messageView.setText("暂无物流信息");
        } else {
            if (orderId == 0) {
                new ExpressTask(getActivity()).execute("");
            } else {
                new OrderDetailTask(getActivity()).execute("");
            }
            // 根据加载后的是文本判断数据是否加载成功
            if (messageView.getText().equals("暂无物流信息")) {
                logisticsLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Forwards to the host only while attached; after onDetach the call does nothing.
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
            // Rethrown with the activity's name so the failure shows which host lacks the
            // interface.
            throw new ClassCastException(activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    /**
     * Parses and re-formats with the same pattern, which drops anything after the minutes. Because
     * parse(String) does not need to consume the whole text, a trailing ":ss" is ignored. Text
     * that fails to parse becomes "----", which has no space, so callers show "----" as the date
     * and an empty time.
     */
    private String formatTime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String date;
        try {
            date = sdf.format(sdf.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
            date = "----";
        }
        return date;
    }


    /*********************************logstics by expressSN *****************************************/
    class ExpressTask extends ContextTask<String, WuliuOutput> {

        public ExpressTask(Context c) {
            super(c);
        }

        @Override
        protected WuliuOutput doInBackground(String... params) throws Exception {
            AppApi api = new AppApi();
            WuliuInput input = new WuliuInput();
            input.setExpressSN(expressSn);
            input.setExpressCom(expressCom);
            return api.getLogistics(input);
        }

        @Override
        protected void onFailure(Exception e) {
            super.onFailure(e);
            // Only the message changes; the list keeps the hidden state set in onCreateView.
            messageView.setText("暂无物流信息");
        }

        @Override
        protected void onSuccess(WuliuOutput output) {
            // Rows are shown only when status is 1, data is present and its message is exactly
            // "ok"; every other case shows the fallback text.
            if (output.getStatus() == 1) {
                if(output.getData()!=null){
                    if (output.getData().getMessage().equals("ok")) {
                        List<WuLiu> data = output.getData().getData();
                        for (int i = 0; i < data.size(); i++) {
                            // While detached no rows can be inflated, but the visibility switch
                            // below still runs.
                            if(getActivity()!=null){
                                LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                                View itemView = layoutInflater.inflate(R.layout.list_item_logstics, null);
                                TextView text_context = (TextView) itemView.findViewById(R.id.text_context);
                                TextView text_date = (TextView) itemView.findViewById(R.id.text_date);
                                TextView text_time = (TextView) itemView.findViewById(R.id.text_time);
                                ImageView iv_logstics = (ImageView) itemView.findViewById(R.id.iv_logstics);
                                String date = data.get(i).getTime();
                                date = formatTime(date);
                                // The date is the part before the first space, and the time is the
                                // second part when a space exists.
                                text_date.setText(date.split(" ")[0]);
                                text_time.setText(date.contains(" ") ? date.split(" ")[1] : "");
                                text_context.setText(data.get(i).getContext());
                                //设置图片样式
                                if (i == 0) {
                                    iv_logstics.setImageResource(R.drawable.ic_log_logo_2);
                                    text_context.setTextColor(Color.parseColor("#ff6a00"));
                                    text_time.setTextColor(Color.parseColor("#ff6a00"));
                                    text_date.setTextColor(Color.parseColor("#ff6a00"));
                                }
                                LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                                logisticsLayout.addView(itemView, layoutParam);
                            }
                            // Runs inside the loop, so an empty list keeps the list hidden.
                            messageView.setVisibility(View.INVISIBLE);
                            logisticsLayout.setVisibility(View.VISIBLE);
                        }
                        // An empty list never enters the loop, so the message stays visible and
                        // gets the fallback text.
                        if (data.isEmpty()) {
                            messageView.setText("暂无物流信息");
                        }

                    } else {
                        messageView.setText("暂无物流信息");
                    }
                }else{
                    messageView.setText("暂无物流信息");
                }
            } else {
                messageView.setText("暂无物流信息");
            }

        }
    }

     /*********************************logstics by orderId *****************************************/


    class OrderDetailTask extends ContextTask<String, WuliuOutput> {

        public OrderDetailTask(Context c) {
            super(c);
        }

        @Override
        protected WuliuOutput doInBackground(String... params) throws Exception {
            AppApi api = new AppApi();
            GetOrderDetailInput input = new GetOrderDetailInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setOrderID(orderId);
            return api.getExpressInfo(input);
        }

        @Override
        protected void onSuccess(WuliuOutput output) {
            // Unlike ExpressTask, no "ok" message is required; an empty list adds no rows and
            // leaves the message text as it was.
            if (output.getStatus() == 1 && output.getData() != null && output.getData().getData() != null) {
                List<WuLiu> data = output.getData().getData();
                for (int i = 0; i < data.size(); i++) {
                    if(getActivity()!=null){
                        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
                        View itemView = layoutInflater.inflate(R.layout.list_item_logstics, null);
                        TextView text_context = (TextView) itemView.findViewById(R.id.text_context);
                        TextView text_date = (TextView) itemView.findViewById(R.id.text_date);
                        TextView text_time = (TextView) itemView.findViewById(R.id.text_time);
                        ImageView iv_logstics = (ImageView) itemView.findViewById(R.id.iv_logstics);
                        String date = data.get(i).getTime();
                        date = formatTime(date);
                        text_date.setText(date.split(" ")[0]);
                        text_time.setText(date.contains(" ") ? date.split(" ")[1] : "");
                        text_context.setText(data.get(i).getContext());
                        //设置图片样式
                        if (i == 0) {
                            iv_logstics.setImageResource(R.drawable.ic_log_logo_2);
                            text_context.setTextColor(Color.parseColor("#ff6a00"));
                            text_time.setTextColor(Color.parseColor("#ff6a00"));
                            text_date.setTextColor(Color.parseColor("#ff6a00"));
                        }
                        LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        logisticsLayout.addView(itemView, layoutParam);
                    }
                    messageView.setVisibility(View.INVISIBLE);
                    logisticsLayout.setVisibility(View.VISIBLE);
                }

            } else {
                // Covers a status other than 1 and any missing data level.
                messageView.setText("暂无物流信息");
            }

        }
    }

    /**
     * Must be implemented by the activity that hosts this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Called by notifyInteraction with the given uri.
         */
        void onInteraction(Uri uri);

        void setupToolbar();
    }

}
