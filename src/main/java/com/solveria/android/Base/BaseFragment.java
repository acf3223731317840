/*
 * Fragment base that keeps the hosting Activity from onAttach and builds a ToastHelper for
 * subclasses in onCreate; the stored activity is used only if getActivity returns null.
 */
package com.solveria.android.Base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.solveria.android.ToastHelper;

public class BaseFragment extends Fragment {

    private ToastHelper toastHelper;
    public Activity activity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context must be an Activity, or this cast throws a ClassCastException.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null) {
            toastHelper = new ToastHelper(getActivity());
        } else if (activity != null) {
            toastHelper = new ToastHelper(activity);
        }
    }

    public ToastHelper getToastHelper() {
        return toastHelper;
    }
}
