/*
 * Supplies a list view with an order's goods, one row per ORDER_GOODS_LIST entry, and reuses rows
 * through a ViewHolder kept in each row's tag. getView sets name, goods number and subtotal
 * directly, and chooses the price and quantity text by whether the item is bulk. goodsList is
 * public and read on every getCount and getView call, so it must not be null.
 */
package com.telnotix.module.refund.adapter;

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

/**
 * 订单 商品清单Adapter
 */
public class RefundGoodsListAdapter extends BaseAdapter {

    private Context context;

    public ArrayList<ORDER_GOODS_LIST> goodsList;

    /**
     * The constructor fills these fields, so a row layout that lacks any of these ids fails as
     * soon as the holder is made.
     */
    static class ViewHolder {
        @BindView(R.id.tv_goods_name)
        TextView tvGoodsName;//商品名称
        @BindView(R.id.tv_goods_sn)
        TextView tvGoodsSn;//商品sn
        @BindView(R.id.tv_goods_price)
        TextView tvGoodsPrice;// 商品价格
        @BindView(R.id.tv_goods_number)
        TextView tvGoodsNumber;//商品数量
        @BindView(R.id.tv_goods_subtotal)
        TextView tvGoodsSubtotal;//商品小计
        @BindView(R.id.bottom_long_line)
        View bottomLongLine;//底部长线


        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public RefundGoodsListAdapter(Context context, ArrayList<ORDER_GOODS_LIST> list) {
        this.context = context;
        this.goodsList = list;
    }

    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return getGoodsAt(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    public ORDER_GOODS_LIST getGoodsAt(int position) {
        return goodsList.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ORDER_GOODS_LIST goods = goodsList.get(position);
        ViewHolder holder;
        // A new row is inflated and its holder stored in the tag; a recycled row reuses that
        // holder. Every field below is set on each call so a reused row never shows the previous
        // item.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Only the last row hides its bottom line. The else branch is needed because a recycled
        // row may have been hidden before.
        if(position == goodsList.size() - 1){
            holder.bottomLongLine.setVisibility(View.GONE);
        }else{
            holder.bottomLongLine.setVisibility(View.VISIBLE);
        }

        holder.tvGoodsName.setText(goods.getName());
        holder.tvGoodsSn.setText(goods.getGoods_sn());
        holder.tvGoodsSubtotal.setText(goods.getSubtotal());

        //判断是否散装
        if (goods.getIs_bulk() == 1) {
            // Bulk goods with an empty weight, or a weight that parses to zero, show a slash as
            // the price and 1 as the quantity. Otherwise PriceUtils builds the price text from the
            // total price and the weight, and the formatted weight is shown as the quantity.
            if (TextUtils.isEmpty(goods.getGoods_buy_weight()) || PriceUtils.parseFloatPrice(goods.getGoods_buy_weight()) == 0) {
                holder.tvGoodsPrice.setText("/");
                holder.tvGoodsNumber.setText("1");
            } else {
                holder.tvGoodsPrice.setText(PriceUtils.unitPriceText(goods.getTotal_goods_price(), goods.getGoods_buy_weight()));
                holder.tvGoodsNumber.setText(PriceUtils.formatWeight(goods.getGoods_buy_weight()));
            }
        } else {
            // Goods that are not bulk show their count and formatted shop price as given.
            holder.tvGoodsNumber.setText(goods.getGoods_number());
            holder.tvGoodsPrice.setText(goods.getFormated_shop_price());
        }


        return convertView;
    }

}
