/*
 * Shows the user's coin balance, read from the "mbNum" extra, above a MallListFragment that gets
 * the same balance when it is created. When the list reports a new total, the total travels to
 * NumberUpdateHandler as a message and is not written to the text view here.
 */
package com.solveria.android.activities;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.fragment.MallListFragment;

/**
 * 马币商城：显示马币余额 "mbNum" 和可兑换的商品
 */
public class MallActivity extends BaseActivity implements MallListFragment.OnMallListListener {

    int mbNum;
    TextView mbNumText;
    private NumberUpdateHandler handler = new NumberUpdateHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        setToolbarTitle("马币商城");
        // A missing extra gives 0, and that 0 is both displayed and passed to the list.
        mbNum = getIntent().getIntExtra("mbNum", 0);
        mbNumText = (TextView) findViewById(R.id.tv_mb_num);
        mbNumText.setText(String.valueOf(mbNum));
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_mall_list, MallListFragment.newInstance(mbNum, "")).commit();
    }

    @Override
    public void onUriSelected(Uri uri) {
    }

    @Override
    public void onIntegralUpdated(int integralTotal) {
        // The new total goes into the message's data under the key "num5"; the handler reads that
        // key when the message is handled.
        Message message = handler.obtainMessage();
        message.getData().putInt("num5", integralTotal);
        handler.sendMessage(message);
    }
}
