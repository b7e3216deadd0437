/*
 * Fills rows of the payment statistics layout from a list of payment summaries, one row per item.
 * getView inflates or reuses a row, then maps the item's pay code to an icon and a label through
 * getIconRes and getLabel, which read fixed tables indexed 0 to 4. A code outside the five handled
 * ones yields -1 as the icon resource and an empty label; the order count and formatted amount are
 * read from the item.
 */
package com.telnotix.module.statistics.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.model.PaymentSummary;

import java.util.List;

/**
 * 今日总收入支付比例列表
 *
 */
public class PaymentLabelAdapter extends BaseAdapter {

	private Context context;
	private List<PaymentSummary> items;
	/* ViewHolder */
	PaymentLabelViewHolder holder;
	/**
	 * Icons and labels are index-aligned: slot 0 serves "pay_cash", 1 "pay_koolyun_unionpay", 2
	 * "pay_koolyun_alipay", 3 "pay_koolyun_wxpay" and 4 "pay_balance", the order both switch
	 * methods rely on.
	 */
	final int[] icons = {R.drawable.cashdesk_icon_cashpay, R.drawable.cashdesk_icon_cardpay, R.drawable.cashdesk_icon_alipay, R.drawable.cashdesk_icon_wxpay, R.drawable.cashdesk_icon_balancepay};
	final String[] labels = {"现金消费", "银联刷卡消费", "支付宝消费", "微信消费", "余额消费"};

	public PaymentLabelAdapter(Context context, List<PaymentSummary> items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated without a parent, and its views are cached in a holder stored as
		// the tag. A recycled row gets that holder back from its tag.
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(R.layout.layout_today_payment_statistics, null);

			holder = new PaymentLabelViewHolder();
			holder.icon = convertView.findViewById(R.id.payment_icon);
			holder.payName = convertView.findViewById(R.id.payment_payname);
			holder.orderCount = convertView.findViewById(R.id.payment_orders);
			holder.sales = convertView.findViewById(R.id.payment_sales);
			holder.longLine = convertView.findViewById(R.id.long_line);
			holder.shortLine = convertView.findViewById(R.id.short_line);

			convertView.setTag(holder);
		} else {
			holder = (PaymentLabelViewHolder) convertView.getTag();
		}
		// Only the last row shows the long divider and every other row shows the short one. Both
		// are set on each call because a recycled row may carry the other state.
		if(position == items.size()-1){
			holder.longLine.setVisibility(View.VISIBLE);
			holder.shortLine.setVisibility(View.GONE);
		}else{
			holder.longLine.setVisibility(View.GONE);
			holder.shortLine.setVisibility(View.VISIBLE);
		}

		holder.icon.setImageResource(getIconRes(items.get(position).getPayCode()));
		holder.payName.setText(getLabel(items.get(position).getPayCode()));
		holder.orderCount.setText(items.get(position).getOrderCount()+"笔");
		// Any exception from formatting the amount is printed, and the sales text is left as it
		// was.
		try {
			holder.sales.setText(items.get(position).getFormattedOrderAmount());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	/**
	 * Returns -1 when the code is null, empty or none of the five cases.
	 */
	int getIconRes(String payCode) {
		if (!TextUtils.isEmpty(payCode)) {
			switch (payCode) {
				case "pay_cash":
					// 现金
					return icons[0];
				case "pay_koolyun_unionpay":
					// 银行卡
					return icons[1];
				case "pay_koolyun_alipay":
					// 支付宝
					return icons[2];
				case "pay_koolyun_wxpay":
					// 微信
					return icons[3];
				case "pay_balance":
					// 余额
					return icons[4];
			}
		}
		return -1;
	}

	String getLabel(String payCode) {
		if (!TextUtils.isEmpty(payCode)) {
			switch (payCode) {
				case "pay_cash":
					// 现金
					return labels[0];
				case "pay_koolyun_unionpay":
					// 银行卡
					return labels[1];
				case "pay_koolyun_alipay":
					// 支付宝
					return labels[2];
				case "pay_koolyun_wxpay":
					// 微信
					return labels[3];
				case "pay_balance":
					// 余额
					return labels[4];
			}
		}
		return "";
	}

	private class PaymentLabelViewHolder {
		private ImageView icon;
		private TextView payName;
		private TextView orderCount;
		private TextView sales;
		private View longLine;
		private View shortLine;
	}

}
