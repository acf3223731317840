/*
 * Lists express companies passed in as Auto entries and reports the tapped one to the host
 * activity. The list arrives through the newInstance arguments and is bound to a CompanyAdapter in
 * onCreateView. Taps go through CompanyItemClickListener to the CompanyListener that the host must
 * implement. Each row shows a display name looked up by company code, or the code itself when no
 * name is known.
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
import com.solveria.android.bean.kd100.Auto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 快递公司选择页面
 */
public class ExpressCompanyFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private List<Auto> autos;
    private String extraParam;

    private ListView listView;
    CompanyAdapter adapter;

    CompanyListener listener;

    public ExpressCompanyFragment() {
        // Required empty public constructor
    }

    /**
     * @param param1 自动发现的快递公司
     */
    public static ExpressCompanyFragment newInstance(ArrayList<Auto> param1, String param2) {
        ExpressCompanyFragment fragment = new ExpressCompanyFragment();
        Bundle args = new Bundle();
        // Stored as a Serializable, so Auto must be serializable for the arguments to be saved and
        // restored.
        args.putSerializable(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Unchecked cast back to a List; autos stays null when no arguments were set.
            autos = (List<Auto>) getArguments().getSerializable(ARG_PARAM1);
            extraParam = getArguments().getString(ARG_PARAM2);
        }
    }

    /**
     * 快递公司对应的名字
     */
    public static HashMap<String, String> companyNames = new HashMap<String, String>();

    static {
        // Filled once when the class loads; the map is public and static, so entries added
        // anywhere apply to every CompanyAdapter row. Two codes can share one display name.
        companyNames.put("yuantong", "圆通速递");
        companyNames.put("ytkd", "圆通速递");
        companyNames.put("huitongkuaidi", "汇通快运");
        companyNames.put("shunfeng", "顺丰速运");
        companyNames.put("jd", "京东");
        companyNames.put("tiantian", "天天快递");
        companyNames.put("fedex", "联邦快递");
        companyNames.put("fedexus", "联邦快递");
        companyNames.put("shentong", "申通快递");
        companyNames.put("zhongtong", "中通快递");
        companyNames.put("yunda", "韵达快递");
        companyNames.put("zhaijisong", "宅急送");
        companyNames.put("rufengda", "如风达");
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auto_com_list, container, false);
        listView = (ListView) view.findViewById(R.id.list_auto_com);
        // CompanyItemClickListener reads this field from the fragment, so it must be set before
        // any tap; each new view gets a fresh adapter.
        adapter = new CompanyAdapter(getActivity(), 0, autos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new CompanyItemClickListener(this));
        return view;
    }

    public void dispatchUri(Uri uri) {
        if (listener != null) {
            listener.onInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host activity must implement CompanyListener, otherwise attaching throws a
            // ClassCastException.
            listener = (CompanyListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so no callback reaches the activity after the fragment detaches.
        listener = null;
    }

    /**
     * 快递公司列表适配器
     */
    class CompanyAdapter extends ArrayAdapter<Auto> {

        public CompanyAdapter(Context context, int resource, List<Auto> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a new row for every position; convertView is not reused.
            View view = LayoutInflater.from(getContext()).inflate(R.layout.list_item_auto_com, parent, false);
            TextView nameView = (TextView) view.findViewById(R.id.text_com_name);
            String comCode = getItem(position).getComCode();
            String companyName = companyNames.get(comCode);
            // Falls back to the raw code when the map has no entry: "shunfeng" shows its mapped
            // name, while an unlisted code "xyz" shows "xyz".
            nameView.setText(companyName == null ? comCode : companyName);
            return view;
        }
    }

    /**
     * onCompanySelected receives the tapped Auto; onInteraction is reached only through
     * dispatchUri.
     */
    public interface CompanyListener {
        public void onInteraction(Uri uri);
        public void onCompanySelected(Auto auto);
    }
}
