/*
 * Loads the wallet total in the background and shows it counting up in steps. The count-up
 * schedules twenty delayed messages on MoneyCountHandler, which holds the balance TextView through
 * a weak reference. The recharge button and the records row each open their own screens. A result
 * of 1 for request 1 starts the load again.
 */
package com.solveria.android.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.solveria.android.Base.BaseActivity;
import com.solveria.android.R;
import com.solveria.android.api.AppApi;
import com.solveria.android.bean.GetMoneyTotalOutput;
import com.solveria.android.bean.request.OrderStatusTotalInput;
import com.solveria.android.task.ContextTask;
import com.solveria.android.view.MyApplication;

import java.lang.ref.WeakReference;

/**
 * 我的钱包: the balance counts up to its value; recharge and the records open from here.
 */
public class MyMoneyActivity extends BaseActivity {
    /**
     * The number of increments in the count-up; with 30 ms between them the animation lasts 600
     * ms.
     */
    private static final int COUNT_STEPS = 20;
    private Handler countHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_money);
        setToolbarTitle("我的钱包");
        // The handler gets only a weak reference to the TextView, so the view is not kept alive by
        // pending messages.
        countHandler = new MoneyCountHandler(this,
                new WeakReference<TextView>((TextView) findViewById(R.id.tv_my_money)));
        findViewById(R.id.btn_recharge).setOnClickListener(new RechargeClickListener(this));
        findViewById(R.id.rl_money_detail).setOnClickListener(new DetailClickListener(this));
        // The first load starts as soon as the views are set up.
        new MoneyTask(this).execute("");
    }

    /**
     * PrePayActivity answers 1 after a paid recharge: the balance is loaded again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == 1) {
            new MoneyTask(this).execute("");
        }
    }

    private void showBalance(float total) {
        for (int i = 1; i <= COUNT_STEPS; i++) {
            Message message = countHandler.obtainMessage();
            // Example: a total of 50 gives 2.5, 5.0, … 50.0, so the 20th and last value is always
            // exactly the total. A total of 0 sends twenty zeros.
            message.getData().putFloat("COUNT", total * i / COUNT_STEPS);
            // Each step i is due 30·i ms from now, so the values arrive in order, from 30 to 600
            // ms.
            countHandler.sendMessageDelayed(message, i * 30);
        }
    }

    class MoneyTask extends ContextTask<String, GetMoneyTotalOutput> {
        MoneyTask(Context context) {
            super(context);
        }

        @Override
        protected GetMoneyTotalOutput doInBackground(String... params) throws Exception {
            OrderStatusTotalInput input = new OrderStatusTotalInput();
            // The request uses the token and user ID from MyApplication.accessToken, so a user
            // must be signed in before this task runs.
            input.setToken(MyApplication.accessToken.getToken());
            input.setUserID(MyApplication.accessToken.getUserInfo().getUserID());
            return new AppApi().getWalletMoney(input);
        }

        @Override
        protected void onSuccess(GetMoneyTotalOutput output) {
            // Status 0 means the call failed: the server's message is shown as a toast. Any other
            // status is treated as success and its total is animated.
            if (output.getStatus() == 0) {
                getToastHelper().show(output.getMessage());
            } else {
                showBalance(output.getData().getTotalWalletMoney());
            }
        }
    }
}
