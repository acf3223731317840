/*
 * Receives the status Message and turns its Bundle into the arguments of
 * MineFragment.updateStatus, storing the unpaid count and the point total on the fragment along
 * the way.
 */
package com.solveria.android.fragment;

import android.os.Handler;
import android.os.Message;

class OrderStatusHandler extends Handler {
    final MineFragment fragment;

    OrderStatusHandler(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {

        fragment.unpaidCount=msg.getData().getInt("num1", 0);
        int num2=msg.getData().getInt("num2", 0);
        int num3=msg.getData().getInt("num3", 0);
        int num4=msg.getData().getInt("num4", 0);
        fragment.totalIntegral=msg.getData().getInt("num5",0);
        // Defaults mark missing values: isSign -1 leaves the sign-in view alone and wallet -1
        // shows as 0.00, while every other key defaults to 0.
        int isSign=msg.getData().getInt("isSign",-1);
        float wallet=msg.getData().getFloat("wallet",-1);

        int member_deposit=msg.getData().getInt("numMemberNow",0);
        int member_deposit_max=msg.getData().getInt("numMemberTotal",0);
        int member_deposit_begin=msg.getData().getInt("numMemberBegin",0);
        int member_status=msg.getData().getInt("MemberNow",0);
        int next_member_status=msg.getData().getInt("MemberNext",0);

        fragment.updateStatus(fragment.unpaidCount, num2,num3,num4,fragment.totalIntegral,isSign,wallet,member_deposit,member_deposit_max,member_deposit_begin, member_status, next_member_status);

    }
}
