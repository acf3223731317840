/*
 * Shows the tracking record for the waybill number in "expressSN" and the courier code in "com",
 * both from the extras. Each opening saves the lookup with a timestamp in OldSearchDbHelper, which
 * supplies the recent-searches list. LogisticsFragment does the loading and is told it is visible
 * on every start.
 */
package com.solveria.android.activities;

import android.net.Uri;
import android.os.Bundle;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.db.OldSearchDbHelper;
import com.solveria.android.fragment.LogisticsFragment;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 物流详情：显示运单号 "expressSN"（快递公司 "com"）的物流信息，并记入最近查询
 */
public class SearchResActivity extends BaseActivity implements LogisticsFragment.OnFragmentInteractionListener {

    private LogisticsFragment logisticsFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_res);
        // The toolbar title is set in setupToolbar, which is called here.
        setupToolbar();
        String expressSN = getIntent().getStringExtra("expressSN");
        String com = getIntent().getStringExtra("com");
        // 日期按字符串排序，格式须与时间顺序一致
        new OldSearchDbHelper(this).saveSearch(expressSN, com,
                new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(new Date()));
        logisticsFragment = LogisticsFragment.newInstance(expressSN, com);
        getSupportFragmentManager().beginTransaction().add(R.id.fl_search_res, logisticsFragment).commit();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 页面可见时才加载物流信息
        logisticsFragment.setUserVisibleHint(true);
    }

    @Override
    public void onInteraction(Uri uri) {
    }

    @Override
    public void setupToolbar() {
        setToolbarTitle("物流详情");
    }
}
