/*
 * Supplies payment-method cells for a grid, each showing a PayWay's icon and a label that
 * PaymentDisplayHelper resolves from its type and type string. Data and label lookup match
 * PayWayAdapter, but this adapter inflates item_grid_paycenter and sets no separator lines, so
 * cells carry no position-dependent state. Views are recycled through a ViewHolder stored as the
 * view's tag.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.consts.PayWay;
import com.telnotix.manager.paycenter.payment.PaymentDisplayHelper;

import java.util.ArrayList;

public class PayWayGridAdapter extends BaseAdapter {

    private Context           context;
    private PaymentDisplayHelper payWayTextHelper;
    public  ArrayList<PayWay> payWays;

    /**
     * 获取指定某项
     */
    @Override
    public Object getItem(int position) {
        return getPayWay(position);
    }

    public PayWayGridAdapter(Context context, ArrayList<PayWay> payWays) {
        this.context = context;
        this.payWays = payWays;
        payWayTextHelper = new PaymentDisplayHelper(context);
    }


    @Override
    public int getCount() {
        return payWays.size();
    }

    public PayWay getPayWay(int index) {
        return payWays.get(index);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The PayWay is read before recycling, so an out-of-range position throws from the list.
        PayWay payWay = payWays.get(position);
        ViewHolder itemHolder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_grid_paycenter, null);
            itemHolder = new ViewHolder(view);
            view.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) view.getTag();
        }
        final ViewHolder holder = itemHolder;

        // Icon and label are set on every call and are the only per-cell state, so a recycled cell
        // shows only the current PayWay.
        holder.ivPayWay.setImageResource(payWay.getTypeIcon());
        holder.tvPayWay.setText(payWayTextHelper.resolveLabel(payWay.getType(), payWay.getTypeStr()));
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.iv_pay_way)
        ImageView ivPayWay;
        @BindView(R.id.tv_pay_way)
        TextView tvPayWay;
        @BindView(R.id.ll_pay_way)
        LinearLayout llPayWay;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
