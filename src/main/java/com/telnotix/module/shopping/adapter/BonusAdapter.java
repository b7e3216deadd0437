/*
 * Lists BONUS entries as rows built from item_redpackets, marking the one whose id matches the
 * selected bonus id given at construction. getView reuses recycled rows via the ViewHolder stored
 * in the tag. On each bind it fills the amount, title, condition text, validity range and
 * selection icon.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.model.BONUS;
import com.telnotix.util.PriceUtils;

import java.util.ArrayList;

public class BonusAdapter extends BaseAdapter
{

	public ArrayList<BONUS> bonuses;
	private String selectedBonusId;

	private Context context;

	@Override
	public Object getItem(int position) {

		// Delegates to getBonus, so both index bonuses directly and throw for a position outside
		// the list.
		return getBonus(position);
	}

	/**
	 * bonusId must not be null, since getView calls equals on it. The selection is fixed here and
	 * has no setter in this class.
	 */
	public BonusAdapter(Context context, ArrayList<BONUS> bonuses, String bonusId)
	{
		this.context = context;
		this.bonuses = bonuses;
		this.selectedBonusId = bonusId;
	}

	@Override
	public int getCount() {

		return bonuses.size();
	}

	public BONUS getBonus(int position) {
		return bonuses.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		BONUS bonus = bonuses.get(position);

		if (convertView != null) {
			viewHolder = (ViewHolder) convertView.getTag();
		} else {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_redpackets, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}
		viewHolder.tvBonusAmount.setText(bonus.getType_money());
		viewHolder.tvBonusTitle.setText(bonus.getType_name());

		// A minimum amount that parses to zero gets the short text with only the type money.
		// Otherwise both amounts appear, e.g. a minimum of "100" and money of "10" give
		// "满100减10元".
		if (PriceUtils.parseFloatPrice(bonus.getMin_goods_amount()) == 0) {
			viewHolder.tvBonusDetail.setText("立减" + bonus.getType_money() + "元");
		} else
			viewHolder.tvBonusDetail.setText("满" + bonus.getMin_goods_amount() + "减" + bonus.getType_money() + "元");
		// The start and end dates are joined by "~" and followed by a fixed suffix.
		viewHolder.tvBonusTime.setText(bonus.getFormated_use_start_date() + "~" + bonus.getFormated_use_end_date() + "有效");

		if (selectedBonusId.equals(bonus.getBonus_id())) {
			viewHolder.ivBonusSelect.setImageResource(R.drawable.icon_selected);
		} else {
			viewHolder.ivBonusSelect.setImageResource(R.drawable.icon_unselect);
		}

		return convertView;
	}

	static class ViewHolder
	{
		@BindView(R.id.tv_bonus_amount) TextView tvBonusAmount;
		@BindView(R.id.tv_bonus_title) TextView tvBonusTitle;
		@BindView(R.id.tv_bonus_detail) TextView tvBonusDetail;
		@BindView(R.id.tv_bonus_time) TextView tvBonusTime;
		@BindView(R.id.iv_bonus_select) ImageView ivBonusSelect;


		ViewHolder(View view) {
			ButterKnife.bind(this,view);
		}
	}
}
