/*
 * Supplies a list view with refund records, one row per REFUND_LIST entry, and reports row taps
 * with their position to an optional OnItemClickListener. Rows are recycled through a ViewHolder
 * stored in the view tag. getView fills the order number, refund type label, time, amount and
 * service status, and chooses which divider line shows. The listener can be set at any time
 * because each row's click handler reads itemClickListener at tap time.
 */
package com.telnotix.module.refund.adapter;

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
import com.telnotix.model.REFUND_LIST;

import java.util.ArrayList;

/**
 * 退款记录列表Adapter
 */
public class RefundRecordListAdapter extends BaseAdapter {

    private Context context;
    public ArrayList<REFUND_LIST> recordList;

    //定义回调接口
    public interface OnItemClickListener {
        public void onItemClick(View view, int position);
    }

    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private RefundRecordListAdapter.OnItemClickListener itemClickListener = null;

    static class ViewHolder {
        @BindView(R.id.tv_order_sn)
        TextView tvOrderSn;//订单编号
        @BindView(R.id.tv_order_status)
        TextView tvOrderStatus;//订单状态
        @BindView(R.id.tv_order_time)
        TextView tvOrderTime;//下单时间
        @BindView(R.id.tv_order_payway)
        TextView tvOrderPayway;// 订单支付方式
        @BindView(R.id.tv_order_fee)
        TextView tvOrderFee;//退款金额
        @BindView(R.id.ll_order_record)
        LinearLayout llOrderRecord;//item布局
        @BindView(R.id.bottom_short_line)
        View bottomShortLine;//底部短线
        @BindView(R.id.bottom_long_line)
        View bottomLongLine;//底部长线

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public RefundRecordListAdapter(Context context, ArrayList<REFUND_LIST> list) {
        this.context = context;
        this.recordList = list;
    }

    @Override
    public int getCount() {
        return recordList.size();
    }

    @Override
    public Object getItem(int position) {
        return getRecordAt(position);
    }

    @Override
    public long getItemId(int position) {
        // Position is used as the id, so ids shift when records are added or removed.
        return position;
    }

    public REFUND_LIST getRecordAt(int position) {
        return recordList.get(position);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        REFUND_LIST record = recordList.get(position);
        ViewHolder holder;
        // A recycled row keeps its old holder and texts, so every field below is rewritten on each
        // call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_refund_record_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The last row shows the long divider and hides the short one; other rows do the reverse.
        // Both lines are set in each branch because a recycled row may carry either state. For
        // three records, positions 0 and 1 get the short line and position 2 gets the long one.
        if(position == (recordList.size()-1)){
            holder.bottomLongLine.setVisibility(View.VISIBLE);
            holder.bottomShortLine.setVisibility(View.GONE);
        }else{
            holder.bottomLongLine.setVisibility(View.GONE);
            holder.bottomShortLine.setVisibility(View.VISIBLE);
        }

        // The order number follows a fixed label. Through string concatenation, a null order_sn
        // would show as the text null.
        holder.tvOrderSn.setText("订单号：" + record.getOrder_sn());
        holder.tvOrderPayway.setText(record.getLabel_refund_type());
        holder.tvOrderTime.setText(record.getFormated_add_time());
        holder.tvOrderFee.setText(record.getFormatted_total_refund_amount());
        holder.tvOrderStatus.setText(record.getLabel_service_status());

        // Each call replaces the listener a recycled row had, so the reported position is the one
        // the row now shows.
        holder.llOrderRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position);
                }
            }
        });
        return convertView;
    }

    /**
     * Passing null turns row taps back into no-ops.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
