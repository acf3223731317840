/*
 * Shows a list of stations passed in through newInstance, with a footer row beneath them, and
 * reports the choice to the host activity. The list and title are read from the arguments in
 * onCreate and bound to a YiZhanAdapter in onCreateView. Taps go through YiZhanItemClickListener
 * to the YiZhanSelectListener that the host must implement, and a tap on the footer is reported as
 * a null station.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solveria.android.R;
import com.solveria.android.bean.YiZhan;

import java.util.ArrayList;
import java.util.List;

/**
 * 提供驿站列表的页面
 */
public class YiZhanListFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private ArrayList<YiZhan> yiZhans;
    private String title;

    private ListView listView;
    YiZhanAdapter adapter;

    YiZhanSelectListener listener;

    public YiZhanListFragment() {
        // Required empty public constructor
    }

    /**
     * 驿站列表信息将在调用后参数传进去。不能用new方法
     *
     * @param param1 驿站列表
     * @param param2 标题
     */
    public static YiZhanListFragment newInstance(ArrayList<YiZhan> param1, String param2) {
        YiZhanListFragment fragment = new YiZhanListFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast; yiZhans stays null when no arguments were set.
            yiZhans = (ArrayList<YiZhan>) getArguments().getSerializable(ARG_PARAM1);
            title = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_yz_list, container, false);

        listView = (ListView) view.findViewById(R.id.list_yz);
        // The footer is added before setAdapter, which older ListView versions require; it sits
        // after the last station, so its position equals the adapter's count.
        listView.addFooterView(createFooterView());
        adapter = new YiZhanAdapter(getActivity(), 0, yiZhans);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new YiZhanItemClickListener(this));

        return view;
    }

    public void dispatchUri(Uri uri) {
        if (listener != null) {
            listener.onUriChanged(uri);
        }
    }

    /**
     * 创建页脚视图
     */
    private View createFooterView() {
        return LayoutInflater.from(getActivity()).inflate(R.layout.list_item_yizhan_footer, null);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement YiZhanSelectListener, otherwise attaching throws a
            // ClassCastException.
            listener = (YiZhanSelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so callbacks stop once the fragment leaves its activity.
        listener = null;
    }

    /**
     * 驿站列表适配器
     */
    class YiZhanAdapter extends ArrayAdapter<YiZhan> {

        public YiZhanAdapter(Context context, int resource, List<YiZhan> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated for every position; convertView is not reused.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_yizhan, parent, false);

            TextView textView = (TextView) view.findViewById(R.id.text_yz_name);
            // Name and address share one TextView, on two lines split by a newline.
            textView.setText(getItem(position).getYzName() + "\n" + getItem(position).getYzAddress());
            return view;
        }
    }

    /**
     * onYiZhanSelected gets the chosen station, or null for the footer; onUriChanged is reached
     * only through dispatchUri.
     */
    public interface YiZhanSelectListener {
        public void onUriChanged(Uri uri);

        public void onYiZhanSelected(YiZhan yz);
    }

}
