/*
 * Lists the goods of one order, one row per ORDER_GOODS_LIST entry, showing the image, name, item
 * number, subtotal, and either a count or a weight. getView reuses a recycled row through the
 * ViewHolder stored as its tag, and Butter Knife fills that holder's fields from the row layout in
 * its constructor. The last row shows the long divider and every other row shows the short one.
 * Both visibilities are set on each call because a recycled row may still carry the other state.
 */
package com.telnotix.module.orders.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.model.ORDER_GOODS_LIST;
import com.telnotix.util.PriceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderDetailAdapter extends BaseAdapter {

    private Context              context;

    public ArrayList<ORDER_GOODS_LIST> orderGoods;

    @Override
    public Object getItem(int position) {
        return getOrderGoods(position);
    }

    public OrderDetailAdapter(Context context, ArrayList<ORDER_GOODS_LIST> orderGoods) {
        this.context = context;
        this.orderGoods = orderGoods;
    }

    @Override
    public int getCount() {
        // Calls size() with no null check, so the list passed to the constructor must not be null.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_balance_goods, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ORDER_GOODS_LIST goods = orderGoods.get(position);
        if (position == orderGoods.size() - 1) {
            holder.bottom_line.setVisibility(View.GONE);
            holder.bottom_long_line.setVisibility(View.VISIBLE);
        }else{
            holder.bottom_line.setVisibility(View.VISIBLE);
            holder.bottom_long_line.setVisibility(View.GONE);
        }
        // The thumb URL is read only when an image object is present; when it is absent, the image
        // view is left untouched.
        if (goods.getImg() != null) {
            ImageLoader.getInstance().displayImage(goods.getImg().getThumb(),holder.goods_image);
        }
        holder.name.setText(goods.getName());
        // A null or empty item number sets an empty text rather than the prefix alone, which also
        // clears text left in a recycled row.
        if(TextUtils.isEmpty(goods.getGoods_sn())){
            holder.goods_sn.setText("");
        }else{
            holder.goods_sn.setText("货号"+goods.getGoods_sn());
        }

        holder.goods_price.setText(goods.getSubtotal());
        // Goods without weight show a count, weighed goods show the weight
        if(goods.getWeight()==0) {
            holder.goods_number.setText("X" +goods.getGoods_number());
        }else {
           // The numeric weight is joined to an empty string, so its default decimal text, for
           // example "2.5", is what formatWeight receives.
           holder.goods_number.setText(PriceUtils.formatWeight(""+goods.getWeight()));
        }

        return convertView;

    }

    static class ViewHolder {
        @BindView(R.id.goods_item)
        View goods_item;
        @BindView(R.id.goods_image)
        ImageView goods_image;
        @BindView(R.id.name)
        TextView name;
        @BindView(R.id.goods_sn)
        TextView goods_sn;
        @BindView(R.id.goods_price)
        TextView goods_price;
        @BindView(R.id.goods_number)
        TextView goods_number;
        @BindView(R.id.bottom_line)
        View bottom_line;
        @BindView(R.id.bottom_long_line)
        View bottom_long_line;
        @BindView(R.id.disable_view)
        View disable_view;
        @BindView(R.id.disable_label)
        TextView disable_label;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
