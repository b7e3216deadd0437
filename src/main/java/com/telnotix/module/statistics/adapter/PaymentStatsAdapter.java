/*
 * Binds payment summaries to rows of the payment statistics layout, one row per list item. The
 * icon is looked up through a PaymentDisplayHelper built once from the context. The name, order
 * count and formatted amount are read from the item itself.
 */
package com.telnotix.module.statistics.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.manager.paycenter.payment.PaymentDisplayHelper;
import com.telnotix.model.PaymentSummary;

import java.util.List;

/**
 * 今日总收入支付比例列表
 *
 */
public class PaymentStatsAdapter extends BaseAdapter {

	private Context context;
	private List<PaymentSummary> items;
	/* ViewHolder */
	PaymentStatsViewHolder holder;
	private PaymentDisplayHelper payIconMapper;

	public PaymentStatsAdapter(Context context, List<PaymentSummary> items) {
		this.context = context;
		this.items = items;
		payIconMapper = new PaymentDisplayHelper(context);
	}

	public int getCount() {
		return items.size();
	}
	public Object getItem(int position) {
		return getPaymentAt(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Gives typed access to the item at a position. getItem returns the same object, and a
	 * position out of range throws from the list.
	 */
	public PaymentSummary getPaymentAt(int position) {
		return items.get(position);
	}
	public View getView(int position, View convertView, ViewGroup parent) {

		// The item is read before any view work, so a position past the end fails here before a
		// row is inflated.
		PaymentSummary item = items.get(position);

		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.layout_today_payment_statistics, null);

			holder = new PaymentStatsViewHolder();
			holder.icon = convertView.findViewById(R.id.payment_icon);
			holder.payName = convertView.findViewById(R.id.payment_payname);
			holder.orderCount = convertView.findViewById(R.id.payment_orders);
			holder.sales = convertView.findViewById(R.id.payment_sales);
			holder.longLine = convertView.findViewById(R.id.long_line);
			holder.shortLine = convertView.findViewById(R.id.short_line);

			convertView.setTag(holder);
		} else {
			holder = (PaymentStatsViewHolder) convertView.getTag();
		}
		// The final position gets the long divider and all others get the short one. Both are set
		// on each call since rows are recycled.
		if(position == items.size()-1){
			holder.longLine.setVisibility(View.VISIBLE);
			holder.shortLine.setVisibility(View.GONE);
		}else{
			holder.longLine.setVisibility(View.GONE);
			holder.shortLine.setVisibility(View.VISIBLE);
		}

		holder.icon.setImageResource(payIconMapper.iconForPayCode(item.getPayCode()));
		holder.payName.setText(item.getPayName());
		holder.orderCount.setText(item.getOrderCount()+"笔");
		// The amount is set without a guard, so an exception from formatting reaches the caller.
		holder.sales.setText(item.getFormattedOrderAmount());

		return convertView;
	}
	private class PaymentStatsViewHolder {
		private ImageView icon;
		private TextView payName;
		private TextView orderCount;
		private TextView sales;
		private View longLine;
		private View shortLine;
	}

}
