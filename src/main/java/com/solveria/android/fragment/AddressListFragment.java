/*
 * Shows a paged, searchable address list filled from AppApi.getAllAddresses. onCreateView reads
 * the arguments, wires the search header and the pull listeners, then loads page 1. Every later
 * load comes from a pull, a search or requestRefresh, and it runs through an AddressLoadTask that
 * fills the one shared adapter. The listener classes in this package read and write keyword,
 * nextPage and the views directly, so these fields are state shared with them. A page-1 result
 * clears the adapter before adding rows, and each non-empty page moves nextPage one past itself.
 */
package com.solveria.android.fragment;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.solveria.android.Base.BaseFragment;
import com.solveria.android.MyView.ConfirmDialog;
import com.solveria.android.R;
import com.solveria.android.adapter.AddressListAdapter;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.Address;
import com.solveria.android.bean.GetAddressOutput;
import com.solveria.android.bean.request.GetAddressInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.util.ArrayList;

/**
 * One address list of the address book: senders (type 1) or receivers (type 2), to pick one from
 * (mode 0) or to manage (mode 1). A search row heads the list; pulling down reloads the first page,
 * pulling up loads the next.
 */
public class AddressListFragment extends BaseFragment {
    /**
     * Sent as the limit by loadAddresses only; the search listeners pass their own 20, so changing
     * this alone leaves searches at 20.
     */
    private static final int PAGE_SIZE = 20;
    EditText searchEdit;
    View buttonLayout;
    View cancelButton;
    /**
     * Null until the first search; the text watcher sets it to "" when the box is emptied. Pulls
     * and requestRefresh send "" in place of null.
     */
    String keyword;
    /**
     * All four are set from the arguments in onCreateView. type goes into every query, mode 0
     * turns on row picking, and postType feeds mapFlashType.
     */
    int type, postType, mode, companyId;
    /** The next page to load when the list is pulled up. */
    int nextPage = 1;
    /**
     * Shared by every load task, which replaces or extends its rows in onSuccess.
     */
    AddressAdapter adapter;
    private PullToRefreshListView listView;

    /**
     * companyId travels under the key "extra", the key onCreateView reads it back from.
     */
    public static AddressListFragment newInstance(int type, int mode, int companyId, int postType) {
        AddressListFragment fragment = new AddressListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("mode", mode);
        args.putInt("extra", companyId);
        args.putInt("postType", postType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is read without a check, so the fragment must come from newInstance.
        type = getArguments().getInt("type");
        mode = getArguments().getInt("mode");
        companyId = getArguments().getInt("extra");
        postType = getArguments().getInt("postType");
        View view = inflater.inflate(R.layout.fragment_address_list, container, false);
        View header = inflater.inflate(R.layout.header_address_search, null, false);
        searchEdit = (EditText) header.findViewById(R.id.edit_address_search);
        buttonLayout = header.findViewById(R.id.ll_address_search);
        cancelButton = header.findViewById(R.id.iv_address_search_clear);
        listView = (PullToRefreshListView) view.findViewById(R.id.lv_address);
        // BOTH enables pull-down, which reloads page 1, and pull-up, which loads nextPage;
        // AddressPullRefreshListener handles both.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        // The header is added to the inner ListView before setAdapter, an order that older Android
        // versions require.
        listView.getRefreshableView().addHeaderView(header);
        adapter = new AddressAdapter();
        listView.getRefreshableView().setAdapter(adapter);

        searchEdit.addTextChangedListener(new AddressSearchTextWatcher(this));
        header.findViewById(R.id.btn_address_search).setOnClickListener(new AddressSearchClickListener(this));
        cancelButton.setOnClickListener(new ClearSearchClickListener(this));
        header.findViewById(R.id.btn_address_search_cancel).setOnClickListener(new ClearAddressSearchClickListener(this));
        listView.setOnRefreshListener(new AddressPullRefreshListener(this));
        // Only pick mode 0 gets a row click listener; in any other mode a tap on a row does
        // nothing here.
        if (mode == 0) {
            listView.getRefreshableView().setOnItemClickListener(new SelectResultListener(this));
        }
        view.findViewById(R.id.btn_add_address).setOnClickListener(new AddAddressClickListener(this));
        // The first load has no keyword and asks for page 1, which also clears the adapter.
        loadAddresses("", 1);
        return view;
    }

    /** Same-city (postType 3) addresses are kept apart from the others. */
    int mapFlashType(int postType) {
        // For example, postType 3 gives 1, while 1 or 2 gives 0; loadAddresses and both search
        // listeners send the result as isSendFlash.
        return postType == 3 ? 1 : 0;
    }

    /**
     * Reloads page 1 with the current filter, treating a null keyword as no filter.
     */
    public void requestRefresh() {
        loadAddresses(keyword == null ? "" : keyword, 1);
    }

    /**
     * Builds the query from the logged-in user's ID and token, the list type, the keyword, the
     * page and the flash flag. MyApplication.accessToken and its user info must be set, or this
     * call throws. Each call starts its own task, and nothing here cancels an earlier one.
     */
    void loadAddresses(String keyword, int page) {
        GetAddressInput input = new GetAddressInput();
        input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
        input.setToken(MyApplication.accessToken.getToken());
        input.setType(type);
        input.setKeywords(keyword);
        input.setLimit(PAGE_SIZE);
        input.setPage(page);
        input.setIsSendFlash(mapFlashType(postType));
        AddressLoadTask task = new AddressLoadTask(getActivity());
        // The task keeps the page so that onSuccess knows whether to clear the list and what
        // nextPage becomes.
        task.page = page;
        task.setInput(input);
        // doInBackground does not read the string argument.
        task.execute("");
    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Loads one page: the first page replaces the list, a later one is added below it.
     */
    class AddressLoadTask extends ContextTask<String, GetAddressOutput> {
        private GetAddressInput input;
        /**
         * Defaults to 1, so the search listeners, which never set it, always get a clearing
         * first-page load.
         */
        int page = 1;

        AddressLoadTask(Context context) {
            super(context);
        }

        void setInput(GetAddressInput input) {
            this.input = input;
        }

        @Override
        protected GetAddressOutput doInBackground(String... params) throws Exception {
            // setInput must have been called before execute, since the stored input is what is
            // sent.
            return new AppApi().getAllAddresses(input);
        }

        @Override
        protected void onPostExecute(GetAddressOutput result, Exception e) {
            super.onPostExecute(result, e);
            // Ends the pull animation whatever the outcome, so the list can be pulled again.
            listView.onRefreshComplete();
        }

        @Override
        protected void onSuccess(GetAddressOutput result) {
            // With status 0 the server's message is shown and the list is left as it was, even for
            // page 1.
            if (result.getStatus() == 0) {
                toast.show(result.getMessage());
                return;
            }
            // The clear comes before the data check, so an empty first page leaves an empty list
            // and shows no toast.
            if (page == 1) {
                adapter.clear();
            }
            if (result.getData() != null && !result.getData().isEmpty()) {
                adapter.addAll(result.getData());
                // For example, page 2 with rows sets nextPage to 3. An empty page leaves nextPage
                // unchanged, so the next pull-up asks for the same page again.
                nextPage = page + 1;
            } else if (page > 1) {
                // Only later pages report the end of the list; page 1 stays silent.
                toast.show("没有更多地址了");
            }
        }
    }

    /**
     * The address rows; a delete here also tells the order form when the last address went.
     */
    class AddressAdapter extends AddressListAdapter {
        final AddressListFragment fragment = AddressListFragment.this;

        AddressAdapter() {
            // Starts with an empty list that the load tasks fill. type and mode are read here,
            // which works only because onCreateView sets them before it builds the adapter.
            super(getActivity(), 0, new ArrayList<Address>(), type, mode);
        }

        @Override
        public void showDeleteDialog(int position) {
            // Asks for confirmation first. DeleteAddressClickListener gets this adapter, the row
            // position and the dialog, and acts when the user confirms.
            ConfirmDialog dialog = new ConfirmDialog(getContext());
            dialog.setMessage("是否删除该地址？");
            dialog.setOnConfirmClickListener(new DeleteAddressClickListener(this, position, dialog));
            dialog.show();
        }
    }
}
