/*
 * Validates a single tapped coupon against the order and, if it passes, returns it to the calling
 * activity. It reads the fragment's shared state (coupons, dateFormat, amounts,
 * selectedPositions), which CouponListFragment fills before registering this listener. A failed
 * check shows one message dialog and leaves the screen open. On success the coupon's id and amount
 * and the updated selected positions go into the activity result, and the activity finishes.
 */
package com.solveria.android.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.solveria.android.MyView.MessageDialog;
import com.solveria.android.activities.CouponActivity;
import com.solveria.android.bean.Coupons;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Date;

class CouponItemClickListener implements AdapterView.OnItemClickListener{
    /**
     * Owner whose package-visible fields hold the coupon list, amounts and date format; this
     * listener only reads them, apart from appending to selectedPositions.
     */
    final CouponListFragment fragment;

    CouponItemClickListener(CouponListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Date now = new Date();
        Date startDate = null;
        try {
            // The pattern is year.month.day, so startDate is midnight at the start of that day.
            startDate = fragment.dateFormat.parse(fragment.coupons.get(position).getStart_time());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (fragment.orderAmount < fragment.coupons.get(position).getLimitMoney()) {
            MessageDialog dlg = new MessageDialog(fragment.getActivity());
            dlg.setMessage("未达到最低消费金额！");
            dlg.show();
        } else {
            // 当前时间须晚于起始使用时间
            if ((now.getTime() - startDate.getTime()) <= 0) {
                MessageDialog dlg = new MessageDialog(fragment.getActivity());
                dlg.setMessage("亲，优惠券尚未生效，不能抵扣哦~~");
                dlg.show();
            } else {
                //订单的抵扣金额超过已付款
                if (fragment.orderAmount < fragment.coupons.get(position).getLimitMoney() || fragment.deductionLimit + fragment.paidAmount < fragment.coupons.get(position).getMoney()) {
                    MessageDialog dlg = new MessageDialog(fragment.getActivity());
                    dlg.setMessage("亲，实付款已经小于优惠劵抵扣额度，不能抵扣哦~~");
                    dlg.show();
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("CouponID", String.valueOf(fragment.coupons.get(position).getUserCouponID()));
                    intent.putExtra("CouponMoney", fragment.coupons.get(position).getMoney());
                    if(fragment.selectedPositions == null ) {
                        fragment.selectedPositions = new ArrayList<>();
                    }
                    fragment.selectedPositions.add(position);
                    // The cast requires selectedPositions to be an ArrayList, which holds when it
                    // was created here or set to one through setSelectedPositions.
                    intent.putIntegerArrayListExtra("couponSelectPos", (ArrayList<Integer>) fragment.selectedPositions);
                    ((CouponActivity) fragment.getActivity()).setResult(Activity.RESULT_OK, intent);
                    fragment.getActivity().finish();

                }
            }
        }
    }
}
