/*
 * Lists the goods of an order, one row per entry, with name, item number, subtotal, unit price and
 * quantity. Rows are recycled through a ViewHolder kept as the view's tag. Bulk goods show a price
 * per weight and a formatted weight, and other goods show their shop price and count.
 * bottomLongLine is hidden only on the last row.
 */
package com.telnotix.module.orders.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.model.ORDER_GOODS_LIST;
import com.telnotix.util.PriceUtils;

import java.util.ArrayList;

public class OrderGoodsListAdapter extends BaseAdapter {

    private Context              context;

    public ArrayList<ORDER_GOODS_LIST> orderGoods;

    @Override
    public Object getItem(int position) {
        return getOrderGoods(position);
    }

    public OrderGoodsListAdapter(Context context, ArrayList<ORDER_GOODS_LIST> orderGoods) {
        this.context = context;
        this.orderGoods = orderGoods;
    }

    @Override
    public int getCount() {
        // orderGoods must be non-null, since size() is called on it without a check.
        return orderGoods.size();
    }

    public ORDER_GOODS_LIST getOrderGoods(int position) {
        return orderGoods.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

               final ORDER_GOODS_LIST goods = orderGoods.get(position);
               ViewHolder holder;
               if (convertView == null) {
                  convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, null);
                  holder = new ViewHolder(convertView);
                  convertView.setTag(holder);
               } else {
                  holder = (ViewHolder) convertView.getTag();
               }
                // Visibility is set in both branches because a recycled row may come from another
                // position.
                if (position == orderGoods.size() - 1) {
                holder.bottomLongLine.setVisibility(View.GONE);
                } else {
                holder.bottomLongLine.setVisibility(View.VISIBLE);
                }
                holder.tvGoodsName.setText(goods.getName());
                holder.tvGoodsSn.setText(goods.getGoods_sn());
                holder.tvGoodsSubtotal.setText(goods.getSubtotal());
                // Bulk goods are sold by weight
                if(goods.getIs_bulk()==1) {

                    // A bulk item whose bought weight is empty, or parses to 0, shows "/" as its
                    // price and 1 as its quantity; this way unitPriceText is only called with a
                    // non-empty, non-zero weight.
                    if(TextUtils.isEmpty(goods.getGoods_buy_weight())||PriceUtils.parseFloatPrice(goods.getGoods_buy_weight())==0){

                        holder.tvGoodsPrice.setText("/");
                        holder.tvGoodsNumber.setText("1");

                    }else {
                        // unitPriceText gets the total goods price and the bought weight string as
                        // they are, and formatWeight formats that same string for the quantity.
                        holder.tvGoodsPrice.setText(PriceUtils.unitPriceText(goods.getTotal_goods_price(), goods.getGoods_buy_weight()));
                        holder.tvGoodsNumber.setText(PriceUtils.formatWeight(goods.getGoods_buy_weight()));
                    }
                }else{
                    // Non-bulk rows show the count and price strings exactly as the model gives
                    // them.
                    holder.tvGoodsNumber.setText(goods.getGoods_number());
                    holder.tvGoodsPrice.setText(goods.getFormated_shop_price());
                }

        return convertView;

    }

    /**
     * Holds one row's views, bound by id from the row view in the constructor.
     */
    static class ViewHolder {
          @BindView(R.id.tv_goods_name)
          TextView tvGoodsName;
          @BindView(R.id.tv_goods_sn)
          TextView tvGoodsSn;
          @BindView(R.id.tv_goods_price)
          TextView tvGoodsPrice;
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
