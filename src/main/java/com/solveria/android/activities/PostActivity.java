/*
 * Shows the order-filling screen by reading the order type, number and company id from the
 * launching intent, setting the title, and then adding a PostSecondFragment built from the type
 * and company id into the post_layout container.
 */
package com.solveria.android.activities;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.fragment.PostSecondFragment;
import com.solveria.android.fragment.PostSecondFragment.OnFragmentInteractionListener;

import com.solveria.android.R;

public class PostActivity extends BaseActivity implements OnFragmentInteractionListener{
	
	/**
	 * Each of these fields stays 0 when the intent lacks its extra.
	 */
	private int orderNum = 0;
	private int orderType = 0;
	private int companyId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);
		this.orderType = getIntent().getIntExtra("type", 0);
		this.orderNum = getIntent().getIntExtra("num",0);
		// The key must match the sender's spelling exactly, or companyId falls back to 0.
		this.companyId = getIntent().getIntExtra("qyCompayId",0);
		this.setTitle("填写订单");
		// Runs after the extras are read so the fragment receives their values.
		onViewReady();
	}

	@Override
	protected void onViewReady() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.post_layout, PostSecondFragment.newInstance(orderType, null, null, companyId));
		fragmentTransaction.commit();
	}

	/**
	 * Fragment interaction callbacks are accepted but ignored.
	 */
	@Override
	public void onInteraction(Uri uri) {
	}
}
