/*
 * Shows one row per payment-method statistic: its name, its payment count followed by 笔, and its
 * note text. Each statistic's remark holds a colour string that paints both the colour swatch and
 * the count's background. Rows are recycled through a ViewHolder whose fields ButterKnife fills
 * from the row layout.
 */
package com.telnotix.module.other.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.model.OrderStat;

import java.util.ArrayList;

/**
 * 支付方式统计列表适配器
 */
public class UserStatisticListAdapter extends BaseAdapter {

	private Context context;
	public ArrayList<OrderStat> items;


	public UserStatisticListAdapter(Context context,
                                    ArrayList<OrderStat> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// items must not be null; an empty list yields no rows.
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return getItemAt(arg0);
	}

	public OrderStat getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        OrderStat item = items.get(position);

		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater
					.from(context);

            convertView = inflater.inflate(R.layout.item_userinfo_statistic_list, null);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.tvPaymentName.setText(item.getName());
        // The unit 笔 is appended to the count, e.g. a count of 3 shows as 3笔.
        holder.tvPayCount.setText(item.getCount()+"笔");
        holder.tvPayFee.setText(item.getNote());

        // The remark must be a colour string Color.parseColor accepts, such as #RRGGBB or
        // #AARRGGBB; an unrecognised value makes it throw while the row is drawn.
        String bgColor = item.getRemark();
        int iColor = Color.parseColor(bgColor);
        holder.viewColor.setBackgroundColor(iColor);
        holder.tvPayCount.setBackgroundColor(Color.parseColor(bgColor));


		return convertView;
	}


	static class ViewHolder {
        @BindView(R.id.view_color) View viewColor;
        @BindView(R.id.tv_paymentName) TextView tvPaymentName;
        @BindView(R.id.tv_pay_count) TextView tvPayCount;
        @BindView(R.id.tv_pay_fee) TextView tvPayFee;

		/**
		 * Binding in the constructor means every holder has all four views set before getView uses
		 * it.
		 */
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}


}
