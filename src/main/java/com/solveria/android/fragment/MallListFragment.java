package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.solveria.android.Base.BaseFragment;
import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.GetMallListOutput;
import com.solveria.android.bean.request.GetMallListInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.util.List;

/**
 * A simple {@link Fragment} subclass.
 * Activities that create an instance of this fragment must implement
 * the {@link MallListFragment.OnMallListListener} interface
 * to handle interaction events.
 * Use the {@link MallListFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MallListFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    public int integralTotal;
    private String arg2;

    public List<GetMallListOutput.GetMallList> mallItems;

    private ListView mallListView;

    private OnMallListListener listener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     */
    public static MallListFragment newInstance(int param1, String param2) {
        MallListFragment fragment = new MallListFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public MallListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            integralTotal = getArguments().getInt(ARG_PARAM1);
            arg2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnMallListListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;
    }

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mall_list, null);
        mallListView = (ListView) view.findViewById(R.id.mall_list);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        new MallLoadTask(activity).execute(new String[]{""});
        mallListView.setOnItemClickListener(new MallItemClickListener(this));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 8) {
            // 下一件商品也使用兑换后的余额
            integralTotal = data.getIntExtra("integralTotal", 0);
            listener.onIntegralUpdated(integralTotal);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnMallListListener {
        void onUriSelected(Uri uri);

        void onIntegralUpdated(int integralTotal);
    }

    class MallLoadTask extends ContextTask<String, GetMallListOutput> {

        MallLoadTask(Context context) {
            super(context);
        }

        @Override
        protected GetMallListOutput doInBackground(String... params) throws Exception {
            GetMallListInput input = new GetMallListInput();
            input.setToken(MyApplication.accessToken.getToken());
            input.setIntegralUseId(0);
            AppApi appApi = new AppApi();
            return appApi.getMallList(input);
        }

        @Override
        protected void onSuccess(GetMallListOutput getMallListOutput) {
            if (getMallListOutput.getStatus() != 0) {
                mallItems = getMallListOutput.getData();
                mallListView.setAdapter(new MallListAdapter(getActivity(), 0, mallItems));
            }
        }
    }

    class MallListAdapter extends ArrayAdapter<GetMallListOutput.GetMallList> {

        private List<GetMallListOutput.GetMallList> items;
        private ViewHolder holder;
        BitmapUtils imageLoader;

        public MallListAdapter(Context context, int resource, List<GetMallListOutput.GetMallList> items) {
            super(context, resource, items);
            this.items = items;
            imageLoader = new BitmapUtils(getActivity());
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.list_mall, parent, false);
                holder = new ViewHolder();
                holder.icon = (ImageView) view.findViewById(R.id.list_mall_iv);
                holder.title = (TextView) view.findViewById(R.id.mall_list_title);
                holder.detail = (TextView) view.findViewById(R.id.mall_list_detail);
                holder.count = (TextView) view.findViewById(R.id.mall_list_count);
                view.setTag(holder);
            }
            holder = (ViewHolder) view.getTag();
            GetMallListOutput.GetMallList item = getItem(position);
            holder.title.setText(item.getIntegralUseName());
            holder.count.setText(String.valueOf(item.getIntegralNum()));
            holder.detail.setText(item.getCanUseMoney());
            imageLoader.display(holder.icon, item.getIntegralImgUrl());
            return view;
        }

        class ViewHolder {
            ImageView icon;
            TextView title;
            TextView detail;
            TextView count;
        }


    }

}
