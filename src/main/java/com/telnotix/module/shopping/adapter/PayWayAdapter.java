/*
 * Lists payment methods in a vertical list, each row showing a PayWay's icon resource and a label
 * that PaymentDisplayHelper resolves from the type and its type string. Rows reuse recycled views
 * through a ViewHolder stored as the view's tag. The separator style depends on position: a
 * full-width line under the last row and a short line under every other row. getItem and getPayWay
 * both index payWays directly, so an out-of-range position throws.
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

public class PayWayAdapter extends BaseAdapter {

    private Context           context;
    /**
     * Built once from the constructor's context and reused for every row's label.
     */
    private PaymentDisplayHelper payWayTextHelper;
    public  ArrayList<PayWay> payWays;

    @Override
    public Object getItem(int position) {
        return getPayWay(position);
    }

    public PayWayAdapter(Context context, ArrayList<PayWay> payWays) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        PayWay payWay = payWays.get(position);
        ViewHolder itemHolder;
        // A new row inflates item_paycenter and tags its holder, while a recycled row takes its
        // holder back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_paycenter, null);
            itemHolder = new ViewHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
        }
        final ViewHolder holder = itemHolder;

        holder.ivPayWay.setImageResource(payWay.getTypeIcon());
        holder.tvPayWay.setText(payWayTextHelper.resolveLabel(payWay.getType(), payWay.getTypeStr()));
        // Both lines are set on every call so recycled rows do not keep the previous row's choice.
        // For example, with 3 methods, rows 0 and 1 get the short line and row 2 gets the long
        // one.
        if (position == payWays.size() - 1) {
            holder.bottomLine.setVisibility(View.VISIBLE);
            holder.bottomShortLine.setVisibility(View.GONE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
            holder.bottomShortLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_pay_way)
        ImageView ivPayWay;
        @BindView(R.id.tv_pay_way)
        TextView tvPayWay;
        @BindView(R.id.ll_pay_way)
        LinearLayout llPayWay;
        @BindView(R.id.bottom_line)
        View bottomLine;
        @BindView(R.id.bottom_short_line)
        View bottomShortLine;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
