/*
 * Shows order records with the order number, payment name, creation time and amount, and forwards
 * row taps to an optional OnRecordClickListener. The constructor builds a PaymentDisplayHelper
 * from the context. getView asks that helper for the pay code of each record's pay id to choose
 * which amount to show. Rows are recycled through a ViewHolder tag, and the last row gets the long
 * divider instead of the short one.
 */
package com.telnotix.module.orders.adapter;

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
import com.telnotix.manager.paycenter.payment.PaymentDisplayHelper;
import com.telnotix.model.OrderInfo;
import com.telnotix.util.PriceUtils;

import java.util.ArrayList;

public class OrderRecordListAdapter extends BaseAdapter {

    private Context              context;

    public ArrayList<OrderInfo> records;

    /**
     * Maps a record's pay id to a pay code, which getView uses to choose the amount shown.
     */
    private PaymentDisplayHelper     paymentManager;

    /**
     * Stays null until setListener is called, and taps are ignored while it is null.
     */
    private OnRecordClickListener listener = null;

    @Override
    public Object getItem(int position) {
        return getRecord(position);
    }

    /**
     * The list is kept by reference as records and must not be null, since getCount calls size()
     * on it.
     */
    public OrderRecordListAdapter(Context context, ArrayList<OrderInfo> orderGoods) {
        this.context = context;
        this.records = orderGoods;
        paymentManager = new PaymentDisplayHelper(context);
    }

    @Override
    public int getCount() {
        return records.size();
    }

    public OrderInfo getRecord(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        final OrderInfo record = records.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_orderrecord_list, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if(position == records.size()-1){
            holder.bottomLongLine.setVisibility(View.VISIBLE);
            holder.bottomShortLine.setVisibility(View.GONE);
        }else{
            holder.bottomLongLine.setVisibility(View.GONE);
            holder.bottomShortLine.setVisibility(View.VISIBLE);
        }
        holder.tvOrderSn.setText("订单号：" + record.getOrderSn());
        holder.tvOrderPayway.setText(record.getPayName());
        holder.tvOrderTime.setText(record.getCreateTime());
        // Balance payments show the surplus amount instead of the paid money
        if (paymentManager.getPayCode(record.getPayId()).equals("pay_balance")) {
            // Surplus is joined to an empty string and passed with the yuan sign to appendPrice,
            // so a surplus of 12.5 goes in as "12.5".
            holder.tvOrderFee.setText(PriceUtils.appendPrice("¥", record.getSurplus() + ""));
        } else {
            holder.tvOrderFee.setText(record.getFormatedMoneyPaid());
        }
        holder.llOrderRecord.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only the captured position is passed, so the listener has to look up the record
                // itself, for example through getRecord.
                if (null != listener) {
                    listener.onItemClick(v, position);
                }
            }
        });

        return convertView;

    }

    /**
     * Passing null turns off click forwarding.
     */
    public void setListener(OnRecordClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the tapped row's view and its list position.
     */
    public interface OnRecordClickListener {
        void onItemClick(View v, int position);
    }

    static class ViewHolder {
          @BindView(R.id.tv_order_sn)
          TextView tvOrderSn;
          @BindView(R.id.tv_order_payway)
          TextView tvOrderPayway;
          @BindView(R.id.tv_order_time)
          TextView tvOrderTime;
          @BindView(R.id.tv_order_fee)
          TextView tvOrderFee;
          @BindView(R.id.ll_order_record)
          LinearLayout llOrderRecord;
          @BindView(R.id.bottom_short_line)
          View bottomShortLine;
          @BindView(R.id.bottom_long_line)
          View bottomLongLine;

          ViewHolder(View view) {
                 ButterKnife.bind(this, view);
              }
    }
}
