/*
 * Hosts the order-form fragment for a courier company. It uses the international form when the
 * "type" extra is 4 and the standard form otherwise. onCreate reads the type, the full and short
 * company names and the company id from the Intent, and onViewReady passes those same four values
 * to the chosen fragment.
 */
package com.solveria.android.activities;

import android.net.Uri;
import android.os.Bundle;

import com.solveria.android.R;
import com.solveria.android.Base.BaseActivity;
import com.solveria.android.fragment.PostSecondFragment;
import com.solveria.android.fragment.PostSecondInternationalFragment;

public class PostSecondActivity extends BaseActivity implements PostSecondFragment.OnFragmentInteractionListener, PostSecondInternationalFragment.OnFragmentInteractionListener {
    private int type;
    private String comName;
    private String comNameShort;
    private int companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post);
        type = getIntent().getIntExtra("type", 0);
        comName = getIntent().getStringExtra("qyComName");
        comNameShort = getIntent().getStringExtra("qyComNameShort");
        companyId = getIntent().getIntExtra("qyCompanyId", 0);
        setToolbarTitle("填写订单");
        // Must follow setContentView, because the fragment is added into post_layout from that
        // layout.
        onViewReady();
    }

    @Override
    protected void onViewReady() {
        android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // A type of 4 gives PostSecondInternationalFragment; 0 (the default when the extra is
        // missing) or any other value gives PostSecondFragment.
        transaction.add(R.id.post_layout, type != 4
                ? PostSecondFragment.newInstance(type, comName, comNameShort, companyId)
                : PostSecondInternationalFragment.newInstance(type, comName, comNameShort, companyId));
        transaction.commit();
    }

    @Override
    public void onInteraction(Uri uri) {
    }
}
