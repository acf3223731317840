/*
 * Shows locally stored past tracking searches as a list and reports a tapped record to the host
 * activity. On view creation it opens OldSearchDbHelper and loads the recent searches into
 * records. It then binds RecordAdapter, which reads that shared list for counts and rows.
 * RecordItemClickListener reads the same list to pass the company code and number to the
 * ExpressPickListener that the host must implement. The listener is set in onAttach and cleared in
 * onDetach.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.solveria.android.R;
import com.solveria.android.bean.OldSearch;
import com.solveria.android.db.OldSearchDbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpressHistoryFragment extends Fragment {
    // 本地历史查询记录列表，显示运单号及其所属快递公司的中文名称
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Maps the company code stored with each record to a display name; codes missing from this map
     * are shown exactly as stored.
     */
    private static HashMap<String, String> EXPRESS_NAMES = new HashMap();
    private String param2;
    private OldSearchDbHelper recordStore;
    private ListView recordList;
    private RecordAdapter adapter;
    List<OldSearch> records;
    private String param1;
    /**
     * Host activity cast in onAttach and set back to null in onDetach; dispatchUri checks it for
     * null before use.
     */
    ExpressPickListener listener;

    static {
        EXPRESS_NAMES.put("yuantong", "圆通速递");
        EXPRESS_NAMES.put("huitongkuaidi", "汇通快运");
        EXPRESS_NAMES.put("shunfeng", "顺丰速运");
        EXPRESS_NAMES.put("jd", "京东");
    }

    /**
     * Factory that stores both strings in the arguments bundle so they survive recreation;
     * onCreate copies them back into param1 and param2.
     */
    public static ExpressHistoryFragment newInstance(String param1, String param2) {
        ExpressHistoryFragment expressHistoryFragment = new ExpressHistoryFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_PARAM1, param1);
        bundle.putString(ARG_PARAM2, param2);
        expressHistoryFragment.setArguments(bundle);
        return expressHistoryFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View root = layoutInflater.inflate(R.layout.fragment_search_record_list, viewGroup, false);
        recordList = (ListView) root.findViewById(R.id.list_search_record);
        recordStore = new OldSearchDbHelper(getActivity());
        records = new ArrayList(3);
        // The adapter and the click listener read this field directly rather than a copy, so list
        // positions match indexes into these rows.
        records = recordStore.getRecentSearches();
        adapter = new RecordAdapter();
        recordList.setAdapter(adapter);
        recordList.setOnItemClickListener(new RecordItemClickListener(this));
        return root;
    }

    public void dispatchUri(Uri uri) {
        if (listener != null) {
            listener.onInteraction(uri);
        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            // A host that does not implement ExpressPickListener fails here at attach time with a
            // ClassCastException naming it, not later on first use.
            listener = (ExpressPickListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    class RecordAdapter extends BaseAdapter {
        @Override
        public Object getItem(int i) {

            return getNumber(i);
        }

        @Override
        public long getItemId(int i) {

            // Every row reports id 0, so rows are identified by position alone.
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View inflate = LayoutInflater.from(ExpressHistoryFragment.this.getActivity()).inflate(R.layout.list_item_search_record, viewGroup, false);
            TextView numberView = (TextView) inflate.findViewById(R.id.text_record_name);
            TextView companyView = (TextView) inflate.findViewById(R.id.text_record_com);
            String com = ExpressHistoryFragment.this.records.get(i).getCom();
            String ename = ExpressHistoryFragment.EXPRESS_NAMES.get(com);
            if (ename != null) {
                companyView.setText(ename);
            } else {
                companyView.setText(com);
            }
            numberView.setText(ExpressHistoryFragment.this.records.get(i).getNum());
            return inflate;
        }

        public String getNumber(int i) {
            return ExpressHistoryFragment.this.records.get(i).getNum();
        }

        public int getCount() {
            return ExpressHistoryFragment.this.records.size();
        }
    }

    public interface ExpressPickListener {
        void onInteraction(Uri uri);

        void onRecordPicked(String ecompany, String enumber);
    }
}
