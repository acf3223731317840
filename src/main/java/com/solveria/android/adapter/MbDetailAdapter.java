/*
 * Binds each MbDetail record to a list_mb_pay_detail row that shows its name, its time and a
 * signed amount coloured by its sign. A row is inflated only when none is recycled. Its three text
 * views are cached in a holder kept as the view's tag and reused on later binds.
 */
package com.solveria.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solveria.android.R;
import com.solveria.android.bean.PayMbDetailOuput;

import java.util.List;

public class MbDetailAdapter extends ArrayAdapter<PayMbDetailOuput.MbDetail> {
	private MbDetailViewHolder holder;

	public MbDetailAdapter(Context context, int resource,
			List<PayMbDetailOuput.MbDetail> objects) {
		super(context, resource, objects);
	}

	class MbDetailViewHolder {
		TextView titleText;
		TextView dateText;
		TextView moneyText;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.list_mb_pay_detail, parent, false);
			MbDetailViewHolder holder = new MbDetailViewHolder();
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_list_mb_detail_title);// 支付/退款订单名称
			holder.dateText = (TextView) convertView
					.findViewById(R.id.tv_list_mb_detail_date);// 支付/退款订单日期
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.tv_list_mb_detail_money);// 支付/退款金额
			convertView.setTag(holder);
		}
		// Both fresh and recycled rows reach here with the holder already in their tag.
		holder = (MbDetailViewHolder) convertView.getTag();
		// A positive amount is income and shows red with a plus, e.g. 20 shows "+20". Zero and
		// negatives go gray with their own sign, so -5 shows "-5" and 0 shows "0".
		if (getItem(position).getIntegraNum() > 0) {// 收入
			holder.moneyText.setTextColor(getContext().getResources().getColor(
					R.color.red));
			holder.moneyText.setText("+"
					+ String.valueOf(getItem(position).getIntegraNum()));
		} else {
			holder.moneyText.setTextColor(getContext().getResources().getColor(
					R.color.gray));
			holder.moneyText.setText(String.valueOf(getItem(position)
					.getIntegraNum()));
		}
		holder.dateText.setText(getItem(position).getAddTime());
		holder.titleText.setText(getItem(position).getName());

		return convertView;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}
}
