/*
 * Fragment that puts a search action in the options menu for entering a waybill number and
 * forwards URIs to its host activity. The host must implement OnFragmentInteractionListener:
 * onAttach casts it and fails at once otherwise, onDetach clears it, and dispatchInteraction
 * ignores calls while detached. Two optional string arguments are read from the arguments Bundle
 * in onCreate. The search view takes digits only, and both query callbacks return false, so the
 * view's default handling runs.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.solveria.android.R;

public class QueryFragment extends Fragment implements SearchView.OnQueryTextListener {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String param1;
    private String param2;

    private OnFragmentInteractionListener listener;

    private MenuItem searchMenuItem;
    private SearchView searchView;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment QueryFragment.
     */
    public static QueryFragment newInstance(String param1, String param2) {
        QueryFragment fragment = new QueryFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this no-argument constructor, so any data must go in
     * through the newInstance arguments.
     */
    public QueryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance, and both params
        // then stay null.
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }

        // Without this call, onCreateOptionsMenu is not invoked for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_query, container, false);
    }

    public void dispatchInteraction(Uri uri) {
        if (listener != null) {
            listener.onUriSelected(uri);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            listener = (OnFragmentInteractionListener) activity;
        } catch (ClassCastException e) {
            // The exception is rethrown with a message that names the activity lacking the
            // interface.
            throw new ClassCastException(
                    activity.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_search, menu);
        searchMenuItem = menu.findItem(R.id.search);
        // The search item's action view must be a support SearchView, or this cast throws.
        searchView = (SearchView) searchMenuItem.getActionView();
        searchView.setQueryHint("请输入运单号");
        searchView.setInputType(InputType.TYPE_CLASS_NUMBER);  //数字
        searchView.setOnQueryTextListener(this); //设置监听
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves the SearchView to run its default action on submit.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    public interface OnFragmentInteractionListener {
        void onUriSelected(Uri uri);
    }

}
