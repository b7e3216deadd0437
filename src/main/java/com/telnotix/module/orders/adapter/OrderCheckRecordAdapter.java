/*
 * Shows order check records, one row per entry with its order number and verification code, and
 * opens OrderDetailActivity when a row's info area is tapped. getCount and getItem treat a null or
 * empty records list as having no rows. getView inflates a row only when no recycled view is
 * passed in, and caches the row's child views in a CheckRecordViewHolder stored as the view's tag.
 * The click listener reads records by the captured position when the tap happens, so the list must
 * still hold that index at that time.
 */
package com.telnotix.module.orders.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.model.OrderInfo;
import com.telnotix.module.orders.OrderDetailActivity;
import com.telnotix.util.Logger;

import java.util.ArrayList;

public class OrderCheckRecordAdapter extends BaseAdapter {

    public Context                 context;

    public ArrayList<OrderInfo> records;

    public String[]labels;

    public int position;

    /**
     * Keeps the caller's list by reference, so later changes to that list are seen by the next
     * getCount or getView call.
     */
    public OrderCheckRecordAdapter(Context context, ArrayList<OrderInfo> records) {
        super();
        this.context = context;
        this.records = records;

    }

    @Override
    public int getCount() {
        // Returns 0 for both a null list and an empty list, so the list view draws no rows in
        // either case.
        return records==null||records.size()==0?0:records.size();
    }

    @Override
    public Object getItem(int position) {
        if(records==null||records.size()==0){
        return null;
        }else{
        return records.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CheckRecordViewHolder holder = null;
        View view = null;
        if(this.records==null||this.records.size()==0){
            return null;
         }else{
        // A null convertView means there is no recycled row to reuse, so a new row is inflated and
        // its children are looked up once and cached in the tag; otherwise the cached holder is
        // taken back from the tag.
        if (convertView == null) {
            holder = new CheckRecordViewHolder();
            view = View.inflate(context, R.layout.layout_checkorderrecords, null);

            holder.infoLayout = (LinearLayout) view.findViewById(R.id.order_info_ll);
            holder.orderNumber = (TextView) view.findViewById(R.id.order_number);
            holder.userName = (TextView) view.findViewById(R.id.order_username);
            holder.userMobile = (TextView) view.findViewById(R.id.order_usermobile);
            holder.orderStatus = (TextView) view.findViewById(R.id.order_status);
            holder.checkStatus = (TextView) view.findViewById(R.id.order_check_status);

            view.setTag(holder);

        } else {
            holder = (CheckRecordViewHolder) convertView.getTag();
            view = convertView;
        }

        holder.orderNumber.setText("订单号：" + records.get(position).getOrderSn());
        holder.orderStatus.setText("验单码：" + records.get(position).getVerifyCode());

        holder.infoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the tapped record's order id and verification code as extras under the
                // keys order_id and verify_code.
                Intent orderdetail = new Intent(context, OrderDetailActivity.class);
                orderdetail.putExtra("order_id", records.get(position).getOrderId());
                orderdetail.putExtra("verify_code", records.get(position).getVerifyCode());
                Logger.info("order_id" + records.get(position).getOrderId());
                context.startActivity(orderdetail);

            }
        });

        return view;
    }
    }

  /**
   * Caches one row's child views, so a recycled row needs no further findViewById calls.
   */
  class CheckRecordViewHolder {
    LinearLayout infoLayout;

    TextView orderNumber;

    TextView userName;

    TextView userMobile;

    TextView orderStatus;

    TextView checkStatus;
  }
}
