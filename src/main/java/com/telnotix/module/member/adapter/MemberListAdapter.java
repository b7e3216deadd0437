/*
 * Feeds a list of UserInfo members to an Android list view, one row per member. getView inflates
 * item_member_list for a new row, keeps the bound ViewHolder in the row's tag, and on reuse fills
 * that same holder with the member at the new position. Row clicks go to an optional
 * OnItemClickListener set through setListener, which the click handler reads only when the click
 * happens.
 */
package com.telnotix.module.member.adapter;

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
import com.telnotix.model.UserInfo;
import com.telnotix.util.PriceUtils;

import java.util.ArrayList;

public class MemberListAdapter extends BaseAdapter {

    private Context context;
    public  ArrayList<UserInfo> members;

    public MemberListAdapter(Context context, ArrayList<UserInfo> members){
        this.context = context;
        // The caller's list is kept by reference, not copied, so later changes to it change what
        // getCount and getView return.
        this.members = members;
    }

    @Override
    public int getCount() {
        return members.size();
    }

    @Override
    public Object getItem(int position) {
        return getMember(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they shift when members are added or removed.
        return position;
    }

    public UserInfo getMember(int position){
        return members.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final UserInfo userInfo = members.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_member_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the holder stored in its tag by the branch above, so
            // the views are not looked up again.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Only the last row shows the long bottom line. The else branch must hide it because a
        // recycled row may have been the last one before.
        if(position == members.size()-1){
            viewHolder.bottomLongLine.setVisibility(View.VISIBLE);
        }else{
            viewHolder.bottomLongLine.setVisibility(View.GONE);
        }

        viewHolder.tvMemberName.setText(userInfo.getUserName());
        viewHolder.tvMemberRank.setText(userInfo.getUserRankName());
        viewHolder.tvMemberPhone.setText(PriceUtils.maskPhone(userInfo.getMobile()));
        // Points are shown as the integral value followed by 分, so 120 becomes "120分".
        viewHolder.tvMemberPoints.setText(userInfo.getIntegral() + "分");
        viewHolder.tvMemberMoney.setText(userInfo.getFormatedUserMoney());

        // A new listener is set on every bind so a click reports this call's position, not the
        // position the recycled row first held.
        viewHolder.llMemberList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.onItemClick(v, position);
                }
            }
        });

        return convertView;

    }

    static class ViewHolder {
        @BindView(R.id.tv_member_name)
        TextView tvMemberName;
        @BindView(R.id.tv_member_rank)
        TextView tvMemberRank;
        @BindView(R.id.tv_member_phone)
        TextView tvMemberPhone;
        @BindView(R.id.tv_member_points)
        TextView tvMemberPoints;
        @BindView(R.id.tv_member_money)
        TextView tvMemberMoney;
        @BindView(R.id.ll_member_list)
        LinearLayout llMemberList;
        @BindView(R.id.bottom_long_line)
        View bottomLongLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    private OnItemClickListener listener = null;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
