/*
 * Shows one row per PRINT_GOODS_LIST entry with its name, quantity and preformatted subtotal,
 * recycling row views through a ViewHolder stored as the tag. The list is held by reference and
 * shown as it is. The adapter does no formatting beyond turning the count into a string.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.model.PRINT_GOODS_LIST;

import java.util.ArrayList;

public class PrintGoodsListAdapter extends BaseAdapter {

	private Context                   context;
	public ArrayList<PRINT_GOODS_LIST> goodsList;

	@Override
	public Object getItem(int position) {
		return getPrintGoods(position);
	}

	public PrintGoodsListAdapter(Context context, ArrayList<PRINT_GOODS_LIST> goodsList) {
		this.context = context;
		this.goodsList = goodsList;

	}

	@Override
	public int getCount() {
		return goodsList.size();
	}

	public PRINT_GOODS_LIST getPrintGoods (int index) {
		return goodsList.get(index);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		PRINT_GOODS_LIST good = goodsList.get(position);
		final ViewHolder holder;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.item_print_goods, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// The separator is hidden under the last row only and is set on every call so recycled
		// rows stay correct. For example, 4 entries give lines under rows 0 to 2.
		if(position == goodsList.size()-1){
			holder.bottomLongLine.setVisibility(View.GONE);
		}else {
			holder.bottomLongLine.setVisibility(View.VISIBLE);
		}
		holder.tvGoodsName.setText(good.getGoods_name());
		// The subtotal is shown as the model's own formatted string, with no currency handling
		// here.
		holder.tvGoodsSubtotal.setText(good.getFormatted_subtotal());
		// String.valueOf keeps setText from taking the count as a resource id.
		holder.tvGoodsNumber.setText(String.valueOf(good.getGoods_number()));

		return view;
	}

	static class ViewHolder {
		@BindView(R.id.tv_goods_name)
		TextView tvGoodsName;
		@BindView(R.id.tv_goods_number)
		TextView tvGoodsNumber;
		@BindView(R.id.tv_goods_subtotal)
		TextView tvGoodsSubtotal;
		@BindView(R.id.bottom_long_line)
        View bottomLongLine;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}
