/*
 * Static screen: it only sets the layout and toolbar title, with no input, listeners or result for
 * the caller.
 */
package com.solveria.android.activities;

import android.os.Bundle;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;

/**
 * The service terms opened from the registration form.
 */
public class TermsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terms);
        setToolbarTitle("服务条款");
    }
}
