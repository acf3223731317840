package com.solveria.android.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import base.BaseActivity;
import fragments.PostFragment;
import fragments.PostFragment.OnPostListener;

import com.solveria.android.R;

public class PostActivity extends BaseActivity implements OnPostListener{
	
	private int orderNum = 0;
	private int orderType = 0;
	private int companyId = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post);
		this.orderType = getIntent().getIntExtra("type", 0);
		this.orderNum = getIntent().getIntExtra("num",0);
		// A missing extra falls back to 0, and this key must match the sender's spelling exactly.
		this.companyId = getIntent().getIntExtra("qyCompayId",0);
		this.setTitle("填写订单");
		// Runs after the extras are read, so the fragment gets the intent's values rather than the
		// zero defaults.
		initFragment();
	}

	@Override
	protected void initFragment() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.a(R.id.post_layout, PostFragment.newInstance(String.valueOf(orderType), String.valueOf(orderNum),companyId));
		fragmentTransaction.a();
	}
}
