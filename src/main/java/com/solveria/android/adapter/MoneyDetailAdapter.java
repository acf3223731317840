/*
 * Binds each PayMoneyDetai record to a list_mb_pay_detail row that shows its name, its creation
 * time and a signed ￥ amount with two decimals. It keeps its own reference to the constructor's
 * list and reads records from it by position, while the base adapter holds the same list for
 * getCount. Rows are inflated only when none is recycled, and their views are cached in a holder
 * stored as the tag.
 */
package com.solveria.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.solveria.android.R;
import com.solveria.android.bean.PayMoneyDetaiOutput;

import java.text.DecimalFormat;
import java.util.List;

public class MoneyDetailAdapter extends ArrayAdapter {
	private List<PayMoneyDetaiOutput.PayMoneyDetai> details;
	private MoneyDetailViewHolder holder;
	private DecimalFormat moneyFormat;

	public MoneyDetailAdapter(Context context, int resource,
							List<PayMoneyDetaiOutput.PayMoneyDetai> details) {
		super(context, resource, details);
		this.details = details;
		// Pattern "0.00" always prints two decimals, e.g. 5 becomes "5.00".
		moneyFormat = new DecimalFormat("0.00");
	}

	class MoneyDetailViewHolder {
		TextView titleText;
		TextView dateText;
		TextView moneyText;//金额
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.list_mb_pay_detail, parent, false);
			MoneyDetailViewHolder holder = new MoneyDetailViewHolder();
			holder.titleText = (TextView) convertView
					.findViewById(R.id.tv_list_mb_detail_title);// 支付/退款订单名称
			holder.dateText = (TextView) convertView
					.findViewById(R.id.tv_list_mb_detail_date);// 支付/退款订单日期
			holder.moneyText = (TextView) convertView
					.findViewById(R.id.tv_list_mb_detail_money);// 支付/退款金额
			convertView.setTag(holder);
		}
		holder = (MoneyDetailViewHolder) convertView.getTag();
		float money = this.details.get(position).getWalletUseRecordMoney();
		// Positive amounts are income and show red, e.g. 10 gives "+￥10.00".
		if (money>0){// 收入
			holder.moneyText.setTextColor(getContext().getResources().getColor(
					R.color.red));
			holder.moneyText.setText("+" + "￥" + moneyFormat.format(money));
		} else {
			holder.moneyText.setTextColor(getContext().getResources().getColor(
					R.color.gray));
			// Zero and negatives land here. The formatter's minus is stripped and one is prefixed,
			// so -3.5 gives "-￥3.50" and 0 gives "-￥0.00".
			holder.moneyText.setText("-" + "￥" + moneyFormat.format(money)
					.replace("-", ""));
		}
		holder.dateText.setText(details.get(position).getCreatTime());
		holder.titleText.setText(details.get(position).getWalletUseRecordName());

		return convertView;
	}

	@Override
	public int getCount() {
		return super.getCount();
	}
}
