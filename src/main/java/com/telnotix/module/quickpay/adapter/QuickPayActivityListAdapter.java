/*
 * Feeds a list widget one row per quick-pay activity-check entry. getView reuses a recycled row
 * when one is offered, reading its holder back from the view tag, and otherwise inflates a new row
 * and binds its views into a fresh ViewHolder. Each call then redraws every part of the row from
 * the entry: divider, type badge text and colour, title, discount or the alternative label, and
 * the checkbox from isSelect. The list is kept by reference, so selection changes made on the same
 * entries elsewhere show on the next redraw.
 */
package com.telnotix.module.quickpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.view.MyCheckBox;
import com.telnotix.model.QUICKPAY_ACTIVITY_CHECK;

import java.util.ArrayList;

public class QuickPayActivityListAdapter extends BaseAdapter {

	public ArrayList<QUICKPAY_ACTIVITY_CHECK> activities;
	private Context context;
	
	public QuickPayActivityListAdapter(Context context, ArrayList<QUICKPAY_ACTIVITY_CHECK> activities) {
		this.context = context;
		this.activities = activities;
	}

	@Override
	public int getCount() {
		return activities.size();
	}

	@Override
	public Object getItem(int position) {
		
		return getActivity(position);
	}
	
	public QUICKPAY_ACTIVITY_CHECK getActivity(int position) {
		
		return activities.get(position);
	}

	@Override
	public long getItemId(int position) {
		
		// Positions double as ids, so an id does not stay with an entry when the list changes
		// order or size.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final QUICKPAY_ACTIVITY_CHECK activity = activities.get(position);
		final ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_quickpay_activity_list, null);
			holder = new ViewHolder(convertView);
			// Storing the holder as the tag is what lets the else branch find the bound views of a
			// recycled row.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// The divider is hidden only under the last entry; with three entries, position 2 hides it
		// while 0 and 1 show it. Both branches set visibility because a recycled row may carry the
		// other state.
		if (position == activities.size()-1){
			holder.bottomLine.setVisibility(View.GONE);
		}else {
			holder.bottomLine.setVisibility(View.VISIBLE);
		}
		
		holder.tvActivityType.setText(activity.getType_name());
		holder.tvActivityName.setText(activity.getTitle());
		
		// Entries whose activity type is "everyreduced" or "reduced" get the red badge background;
		// every other type gets the yellow one.
		if (activity.getActivity_type().equals("everyreduced") || activity.getActivity_type().equals("reduced")) {
			holder.tvActivityType.setBackgroundResource(R.drawable.shape_solid_pred_rad_5);
		} else {
			holder.tvActivityType.setBackgroundResource(R.drawable.shape_solid_yellow_rad_5);
		}
		
		// Only is_allow_use equal to 1 counts as usable: the label is hidden and a formatted
		// discount of 5.00 is shown as "【-5.00】". Any other value shows the label and blanks the
		// discount, so a recycled row keeps no old amount.
		if (activity.getIs_allow_use() == 1) {
			holder.tvActivityUseless.setVisibility(View.GONE);
			holder.tvActivityDiscount.setText("【-" + activity.getFormated_discount() + "】");

		} else {
			holder.tvActivityUseless.setVisibility(View.VISIBLE);
			holder.tvActivityDiscount.setText("");
		}

		holder.mcbActivity.setIsSeleted(activity.isSelect());

		return convertView;
	}

	static class ViewHolder {
		@BindView(R.id.tv_activity_type) TextView tvActivityType;
		@BindView(R.id.tv_activity_name) TextView tvActivityName;
		@BindView(R.id.tv_activity_discount)
		TextView tvActivityDiscount;
		@BindView(R.id.tv_activity_useless)
		TextView tvActivityUseless;
		@BindView(R.id.mcb_activity)
		MyCheckBox mcbActivity;
		@BindView(R.id.bottom_line)
		View bottomLine;

		ViewHolder(View view) {ButterKnife.bind(this, view);}
	}
}
