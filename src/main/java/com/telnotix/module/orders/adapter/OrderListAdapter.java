/*
 * Binds a list of OrderSummary items to rows and opens the order detail screen when a row is
 * tapped. getView inflates order_item only when no row can be reused, keeps the five TextViews in
 * an OrderViewHolder stored as the row's tag, then fills them from the item at that position and
 * attaches a click listener. createViewHolder, bindItemView and createView serve the
 * BaseListAdapter hooks with the item_history_orders layout and the same lookups. The item list is
 * the inherited items field, read on every bind and every click.
 */
package com.telnotix.module.orders.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.model.OrderSummary;
import com.telnotix.module.basic.BaseListAdapter;
import com.telnotix.module.orders.OrderDetailActivity;

import java.util.ArrayList;

/**
 * 订单列表
 */

public class OrderListAdapter extends BaseListAdapter<OrderSummary> {

    public String[] titles;

    private boolean selectable = false;

    /**
     * The click handler casts the context to Activity for the transition. Callers must therefore
     * pass an Activity.
     */
    public OrderListAdapter(Context context, ArrayList<OrderSummary> list) {
        super(context, list);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    @Override
    protected BaseListAdapter<OrderSummary>.ViewHolder createViewHolder(View itemView) {
        // Looks up the row's views once, so bindItemView can set text without searching the view
        // tree on every bind.
        OrderViewHolder viewHolder = new OrderViewHolder();
        viewHolder.snText = (TextView) itemView.findViewById(R.id.history_order_sn);
        viewHolder.timeText = (TextView) itemView.findViewById(R.id.history_order_time);
        viewHolder.amountText = (TextView) itemView.findViewById(R.id.history_order_amount);
        viewHolder.statusText = (TextView) itemView.findViewById(R.id.history_order_status);
        viewHolder.typeText = (TextView) itemView.findViewById(R.id.history_order_type);

        return viewHolder;
    }

    @Override
    protected View bindItemView(int position, View itemView, ViewGroup parent, BaseListAdapter<OrderSummary>.ViewHolder holder) {
        OrderViewHolder viewHolder = (OrderViewHolder) holder;
        viewHolder.snText.setText(this.items.get(position).getOrderSn());

        // If formatting the total fee throws, the exception is printed and the amount view is left
        // as it was, so the remaining fields of the row are still set.
        try{
            viewHolder.amountText.setText(this.items.get(position).getFormatedTotalFee());
        } catch (Exception e){
            e.printStackTrace();
        }

        viewHolder.timeText.setText(this.items.get(position).getCreateTime());
        viewHolder.statusText.setText(this.items.get(position).getLabelOrderStatus());
        viewHolder.typeText.setText(this.items.get(position).getLabelOrderStatus());

        return itemView;
    }

    @Override
    public View createView() {
        // A null parent means the layout parameters on the root of item_history_orders are not
        // applied against the list.
        return inflater.inflate(R.layout.item_history_orders, null);
    }

    @Override
    public int getCount() {
        if (this.items.size() == 0 || this.items == null) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public Object getItem(int position) {
        if (this.items.size() == 0 || this.items == null) {
            return null;
        }
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not tied to an order and shift when items are
        // inserted or removed before a row.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        OrderViewHolder viewHolder;
        // A null convertView means no row is available for reuse, so one is inflated and its views
        // are cached in a holder set as its tag; otherwise the holder from that earlier inflation
        // is read back.
        if(convertView == null){
            viewHolder = new OrderViewHolder();

            LayoutInflater vi = LayoutInflater.from(context);
            convertView = vi.inflate(R.layout.order_item, null);

            viewHolder.snText = (TextView)convertView.findViewById(R.id.history_order_sn);
            viewHolder.timeText = (TextView)convertView.findViewById(R.id.history_order_time);
            viewHolder.typeText = (TextView)convertView.findViewById(R.id.history_order_type);
            viewHolder.amountText = (TextView)convertView.findViewById(R.id.history_order_amount);
            viewHolder.statusText = (TextView)convertView.findViewById(R.id.history_order_status);

            convertView.setTag(viewHolder);
        }
        else {
            viewHolder = (OrderViewHolder)convertView.getTag();
        }

        // The listener is replaced on every call because a recycled row may now show a different
        // position; the captured position is read only on tap, so the list must still hold that
        // index then.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderListAdapter.this.context, OrderDetailActivity.class);
                // Both order_id and verify_code go to OrderDetailActivity here, while
                // CheckOrderDialog opens the same screen with only order_id.
                intent.putExtra("order_id", OrderListAdapter.this.items.get(position).getOrderId());
                intent.putExtra("verify_code", OrderListAdapter.this.items.get(position).getVerifyCode());
                OrderListAdapter.this.context.startActivity(intent);
                ((Activity) (OrderListAdapter.this.context)).overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }

        });

        viewHolder.snText.setText(this.items.get(position).getOrderSn());

        try{
            viewHolder.amountText.setText(this.items.get(position).getFormatedTotalFee());
        } catch (Exception e){
            e.printStackTrace();
        }

        viewHolder.statusText.setText(this.items.get(position).getLabelOrderStatus());
        viewHolder.typeText.setText(this.items.get(position).getLabelOrderStatus());
        viewHolder.timeText.setText(this.items.get(position).getCreateTime());

        return convertView;
    }

    /**
     * Holds one row's five text views, so getView and bindItemView reach them by field rather than
     * by id on each bind.
     */
    class OrderViewHolder extends BaseListAdapter<OrderSummary>.ViewHolder {
        TextView snText;
        TextView timeText;
        TextView typeText;
        TextView amountText;
        TextView statusText;
    }

}
