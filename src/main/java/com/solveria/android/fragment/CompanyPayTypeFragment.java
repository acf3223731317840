/*
 * Lists the user's companies in a ListView with at most one checked row and reports the chosen
 * company to the host activity. Creating the view starts LoadCompaniesTask, which fetches the
 * list, stores it in payTypes and builds the adapter; AddCompanyTask later appends companies found
 * by a company code to that same list. Selection lives in the static selectedPosition, written by
 * CompanyCheckListener and read by getView, which rechecks the stored row and passes its company
 * id to the listener on each bind. addCompany needs a prior successful load, since its result goes
 * into payTypes and adapter.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.solveria.android.Base.BaseFragment;
import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.QYComOutput;
import com.solveria.android.bean.QYComs;
import com.solveria.android.bean.request.AddQYComInput;
import com.solveria.android.bean.request.QYCom;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.util.List;

/**
 * A simple {@link BaseFragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link OnCompanySelectedListener} interface
 * to handle interaction events.
 * Use the {@link CompanyPayTypeFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class CompanyPayTypeFragment extends BaseFragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Index of the checked row, or -1 for none; being static, it is shared by every instance of
     * this fragment and is kept when the list is reloaded.
     */
    static int selectedPosition = -1;

    private String mParam1;
    private String mParam2;

    private OnCompanySelectedListener listener;
    private ListView listView;
    private List<QYComs> payTypes;
    private CompanyListAdapter adapter;


    public CompanyPayTypeFragment() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment CompanyPayTypeFragment.
     */
    public static CompanyPayTypeFragment newInstance(String param1, String param2) {
        CompanyPayTypeFragment fragment = new CompanyPayTypeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_com_pay_type_list, container, false);
        listView = (ListView) view.findViewById(R.id.list_com_pay_type);
        // The empty string only satisfies execute; doInBackground ignores its parameters. The
        // adapter is created when this task succeeds, so the list shows nothing until then.
        new LoadCompaniesTask(getActivity()).execute("");
        return view;
    }

    /**
     * The result is appended in AddCompanyTask.onSuccess to payTypes and adapter, which exist only
     * after LoadCompaniesTask has succeeded.
     */
    public void addCompany(String comCode) {
        new AddCompanyTask(getActivity(), comCode).execute("");
    }

    public void forwardUri(Uri uri) {
        // With no attached host the uri is dropped.
        if (listener != null) {
            listener.onUri(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface fails here at attach time; onDetach
            // later sets listener back to null.
            listener = (OnCompanySelectedListener) activity;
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

    public void clearSelection() {
        // With nothing selected there is no row to clear.
        if (selectedPosition != -1) {
            // child views are indexed from the first visible row, not from the adapter start
            LinearLayout row = (LinearLayout) listView.getChildAt(selectedPosition - listView.getFirstVisiblePosition());
            // The row is null when the selected position is off screen: selectedPosition 7 with
            // first visible 5 gives child 2, but with first visible 10 the index is -3 and no
            // child is returned.
            if (row != null) {
                CheckBox checkBox = (CheckBox) row.findViewById(R.id.checkBox_com_pay_type);
                // This fires CompanyCheckListener, which acts only on a checked box, so unchecking
                // does not reselect the row.
                checkBox.setChecked(false);
            }
            // Reset even when the row was off screen, so its next bind leaves it unchecked.
            selectedPosition = -1;
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    public interface OnCompanySelectedListener {
        void onCompanySelected(int id);
        void onUri(Uri uri);
    }

    class AddCompanyTask extends ContextTask<String, QYComOutput> {
        String companyCode;

        public AddCompanyTask(Context context, String comCode) {
            super(context);
            this.companyCode = comCode;
        }

        @Override
        protected boolean shouldExecute() {
            return super.shouldExecute();
        }

        @Override
        protected QYComOutput doInBackground(String... params) throws Exception {
            AppApi api = new AppApi();
            AddQYComInput input = new AddQYComInput();
            // Needs MyApplication.accessToken and its user info to be non-null when the task runs.
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            input.setCompanyCode(this.companyCode);
            return api.addEnterprise(input);
        }

        @Override
        protected void onSuccess(QYComOutput result) {
            // A status of 0 is treated as failure and only its message is shown; any other status
            // counts as success.
            if (result.getStatus() == 0) {
                getToastHelper().show(result.getMessage());
            } else {
                // New companies go at the end of the shared list, so existing positions and
                // selectedPosition still point at the same rows.
                payTypes.addAll(result.getData());
                adapter.notifyDataSetChanged();
            }
        }
    }

    class LoadCompaniesTask extends ContextTask<String, QYComOutput> {
        public LoadCompaniesTask(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldExecute() {
            return super.shouldExecute();
        }

        @Override
        protected void onPostExecute(QYComOutput result, Exception exception) {
            super.onPostExecute(result, exception);
        }

        @Override
        protected QYComOutput doInBackground(String... params) throws Exception {
            AppApi api = new AppApi();
            QYCom input = new QYCom();
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            return api.getEnterpriseList(input);
        }

        @Override
        protected void onSuccess(QYComOutput result) {
            if (result.getStatus() == 0) {
                // The message is shown only while the fragment is attached to an activity.
                if (getActivity() != null)
                    getToastHelper().show(result.getMessage());
            } else {
                // Replaces list and adapter outright; selectedPosition is not reset here, so an
                // earlier index is checked again on first bind if it is still in range.
                payTypes = result.getData();
                adapter = new CompanyListAdapter();
                listView.setAdapter(adapter);
            }
        }
    }

    /**
     * Reads payTypes directly, so changes made to that list appear after notifyDataSetChanged.
     */
    class CompanyListAdapter extends BaseAdapter {
        class CompanyViewHolder {
            TextView nameView;
            CheckBox checkBox;
        }

        @Override
        public Object getItem(int position) {
            return getCompany(position);
        }

        @Override
        public int getCount() {
            // payTypes must be non-null; it is assigned just before this adapter is created.
            return payTypes.size();
        }

        public QYComs getCompany(int position) {
            return payTypes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; selection is tracked by position only.
            return 0L;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so the view and holder are built only for a new row and found
            // again through the tag afterward.
            if (convertView == null) {
                convertView = (LayoutInflater.from(getActivity())).inflate(R.layout.list_item_com_pay_type, parent, false);
                CompanyViewHolder holder = new CompanyViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.text_com_pay_type_name);
                holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox_com_pay_type);
                convertView.setTag(holder);
            }
            CompanyViewHolder holder = (CompanyViewHolder) convertView.getTag();
            holder.nameView.setText(payTypes.get(position).getQyCompanyName());
            // No listener is attached while the checkbox is reset, so a recycled row never
            // reports the position it held before, and checking the stored row does not rebind
            // the list again.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(false);
            if (position == selectedPosition) {
                holder.checkBox.setChecked(true);
                // This runs on every bind of the selected row, so the host can receive the same id
                // many times, for example after each notifyDataSetChanged.
                listener.onCompanySelected(getCompany(position).getQyCompanyID());
            }
            // A new listener captures the current position, since a recycled holder may have shown
            // a different row before.
            holder.checkBox.setOnCheckedChangeListener(new CompanyCheckListener(this, holder, position));
            return convertView;
        }
    }
}
