/*
 * Adapter that shows a list of STREETITEM rows, each with name, open time and logo. Each row also
 * has a right-hand action area exactly rightWidth pixels wide, holding set-default, delete and
 * manage buttons. All three buttons report the clicked view and row position to the single
 * ItemClickListener, so the listener tells them apart by the view. Rows are recycled through an
 * ItemViewHolder kept in the view tag. The list is stored by reference, so the caller's later
 * changes show once the adapter is notified.
 */
package com.telnotix.module.street.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.model.street.STREETITEM;
import com.telnotix.util.ImageHelper;
import com.telnotix.util.Logger;

import java.util.ArrayList;

public class StreetListAdapter extends BaseAdapter {
	private ArrayList<STREETITEM> items;
	private LayoutInflater inflater;
	public Handler handler;
	private Context context;
	/**
	 * Width in pixels given to each row's action area, fixed when the adapter is created.
	 */
	private int rightWidth = 0;
	/**
	 * Stays null until setItemClickListener runs, and button clicks are ignored until then.
	 */
	private ItemClickListener itemClickListener = null;

	public StreetListAdapter(Context context, ArrayList<STREETITEM> items, int rightWidth) {
		this.context = context;
		this.items = items;
		inflater = LayoutInflater.from(context);
		this.rightWidth = rightWidth;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are simply positions, so they shift when items are inserted or removed.
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		return position;
	}

	class ItemViewHolder {
		private TextView nameView;
		private TextView timeView;
		private ImageView logoView;
		private LinearLayout setDefaultLayout;
		private LinearLayout deleteLayout;
		private LinearLayout manageLayout;
		private LinearLayout itemLeftLayout;
		private LinearLayout itemRightLayout;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ItemViewHolder holder = null;

		// A new row is inflated and its views looked up only when there is no recycled row;
		// otherwise the cached holder is reused.
		if (convertView == null) {
			holder = new ItemViewHolder();
			// Inflating against parent without attaching gives the row the list's layout params.
			convertView = inflater.inflate(R.layout.street_home_list_item, parent, false);

			holder.nameView = (TextView) convertView.findViewById(R.id.home_list_name);
			holder.timeView = (TextView) convertView.findViewById(R.id.home_list_time);
			holder.logoView = (ImageView) convertView.findViewById(R.id.home_list_image);
			holder.itemLeftLayout = (LinearLayout) convertView.findViewById(R.id.item_left);
			holder.itemRightLayout = (LinearLayout) convertView.findViewById(R.id.item_right);
			holder.setDefaultLayout = (LinearLayout) convertView.findViewById(R.id.home_setdefault);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.home_delete);
			holder.manageLayout = (LinearLayout) convertView.findViewById(R.id.home_manage_item_layout);

			// Storing the holder in the tag is what lets a recycled row skip the findViewById
			// calls.
			convertView.setTag(holder);
		} else {
			holder = (ItemViewHolder) convertView.getTag();
		}

		holder.nameView.setText(items.get(position).getStore_name());
		holder.timeView.setText(items.get(position).getOpen_time());
		ImageHelper.getInstance(context).displayImage(holder.logoView, items.get(position).getStore_logo());

		Logger.info("mRightWidth====" + rightWidth);
		// 重置Item的宽度为屏幕宽度
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// The left part fills the whole row width and the right part gets exactly rightWidth, so
		// the action area sits after the visible content.
		holder.itemLeftLayout.setLayoutParams(lp1);
		// 设置Item右端空白部分的宽度
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(rightWidth, LinearLayout.LayoutParams.MATCH_PARENT);
		holder.itemRightLayout.setLayoutParams(lp2);

		// Listeners are rebuilt on every bind so each captures the current position; a recycled
		// row would otherwise report its old position.
		holder.setDefaultLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null) {
					itemClickListener.onItemButtonClick(view, position);
				}
			}
		});
		holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null) {
					itemClickListener.onItemButtonClick(view, position);
				}
			}
		});
		holder.manageLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (itemClickListener != null) {
					itemClickListener.onItemButtonClick(view, position);
				}
			}
		});

		return convertView;
	}

	/** 返回Item Option上的Button所对应要执行的操作 */
	public interface ItemClickListener {
		/**
		 * position is the adapter index of the row whose button was clicked, and view is that
		 * button, so its id tells which action was chosen.
		 */
		public void onItemButtonClick(View view, int position);
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		// The listener is read at click time, so it can be set or replaced after rows are already
		// shown.
		this.itemClickListener = itemClickListener;
	}

}
