/*
 * Supplies one row per store order summary, showing the order number after a fixed label prefix,
 * the payment name, the formatted time and the formatted amount. getView takes a recycled row's
 * holder from its view tag, or inflates and binds a new row, and then rewrites every field. Taps
 * on a row's record area go to an optional OnItemClickListener along with the row position. The
 * listener is read only when a tap happens, so it may be set or replaced at any time.
 */
package com.telnotix.module.quickpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.model.StoreOrderBrief;

import java.util.ArrayList;

public class QuickPayRecordListAdapter extends BaseAdapter {

	public ArrayList<StoreOrderBrief> records;
	private Context context;
	
	public QuickPayRecordListAdapter(Context context, ArrayList<StoreOrderBrief> records) {
		super();
		this.context = context;
		this.records = records;
	}

	@Override
	public int getCount() {

		return records.size();
	}

	@Override
	public Object getItem(int position) {

		return getRecord(position);
	}
	
	public StoreOrderBrief getRecord(int position) {

		return records.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Ids are just positions, so they are not stable across list changes.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		final StoreOrderBrief record = records.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_orderrecord_list, null);
			holder = new ViewHolder(convertView);
			// The tag carries the holder so the reuse branch below can recover the bound views.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The last entry shows the long bottom line and hides the short one, and every earlier
		// entry does the reverse; for four records, only position 3 gets the long line. Both lines
		// are set each time because recycled rows keep their old visibility.
		if (position == records.size() - 1) {
			holder.bottomLongLine.setVisibility(View.VISIBLE);
			holder.bottomShortLine.setVisibility(View.GONE);
		} else {
			holder.bottomLongLine.setVisibility(View.GONE);
			holder.bottomShortLine.setVisibility(View.VISIBLE);
		}
		
		holder.tvOrderSn.setText("订单号：" + record.getOrderSn());
		holder.tvOrderPayway.setText(record.getPayName());
		holder.tvOrderTime.setText(record.getFormatedAddTime());
		holder.tvOrderFee.setText(record.getFormatedOrderAmount());
		
		// Each bind replaces the previous click listener, so a recycled row reports the position
		// it was last bound to, not the one it was created for.
		holder.llOrderRecord.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// With no listener registered the tap is ignored.
				if (listener != null) {
					listener.onItemClick(v, position);
				}
			}
		});

		return convertView;
	} 

	static class ViewHolder {
		@BindView(R.id.tv_order_sn) TextView tvOrderSn;
		@BindView(R.id.tv_order_time) TextView tvOrderTime;
		@BindView(R.id.tv_order_payway) TextView tvOrderPayway;
		@BindView(R.id.tv_order_fee) TextView tvOrderFee;
		@BindView(R.id.ll_order_record) LinearLayout llOrderRecord;
		@BindView(R.id.bottom_short_line) View bottomShortLine;
		@BindView(R.id.bottom_long_line) View bottomLongLine;
	
		ViewHolder(View view) {ButterKnife.bind(this, view);}
	}
	
	/**
	 * Receives the tapped record view and the adapter position of its entry.
	 */
	public interface OnItemClickListener {
		void onItemClick(View view, int position);
	}
	
	private OnItemClickListener listener = null;
	
	public void setOnItemClickListener(OnItemClickListener listener){
		this.listener = listener;
	}
	
}
