/*
 * Shows a list of goods rows, one inflated item_new_balance_goods view per GOODS_LIST entry.
 * getView reuses recycled rows through the ViewHolder kept in the view tag, then rebinds every
 * field, the disabled overlay, the divider and the image for the current position. The constructor
 * also indexes the goods by rec_id in goodsByRecId; that map is built once and is not refreshed by
 * this class when goods changes later.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.GOODS_LIST;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class BalanceGoodsAdapter extends BaseAdapter
{
    /**
     * Keys are rec_id turned into a string. If two goods share a rec_id, the later one in the list
     * replaces the earlier.
     */
    public HashMap<String, GOODS_LIST> goodsByRecId = new HashMap<>();
    public ArrayList<GOODS_LIST> goods;

    private Context context;
    private String unusedText;

    public BalanceGoodsAdapter(Context context, ArrayList<GOODS_LIST> goods)
    {
        this.context = context;
        this.goods = goods;
        if (goods != null && goods.size() > 0)
        {
            for (GOODS_LIST good : goods)
            {
                this.goodsByRecId.put(good.getRec_id() + "", good);
            }
        }
    }

    @Override
    public int getCount()
    {

        // goods must not be null here, even though the constructor tolerates a null list; only the
        // map build is guarded.
        return this.goods.size();
    }

    @Override
    public Object getItem(int position)
    {

        return this.goods.get(position);
    }

    @Override
    public long getItemId(int position)
    {

        // The row position doubles as the id, so an id follows the position rather than the item
        // if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView != null)
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        else
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_new_balance_goods, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final GOODS_LIST item = this.goods.get(position);
        // The listener is replaced on every bind because rows are recycled. The anonymous class
        // captures the current item, so a tap shows that item's disabled label in a short toast.
        viewHolder.disable_view.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                TelnoTixToast.makeText(context, item.getDisabled_label(), Toast.LENGTH_SHORT).show();
            }
        });
        
        // Only an is_disabled value of 1 shows the overlay. Any other value hides both views and
        // empties the label, so a recycled row does not keep an old message.
        if (item.getIs_disabled() == 1)
        {
            viewHolder.disable_view.setVisibility(View.VISIBLE);
            viewHolder.disable_label.setVisibility(View.VISIBLE);
            viewHolder.disable_label.setText(item.getDisabled_label());
        }else {
            viewHolder.disable_view.setVisibility(View.GONE);
            viewHolder.disable_label.setVisibility(View.GONE);
            viewHolder.disable_label.setText("");
        }
        
        // The divider is hidden on the last row, which also covers a one-item list; e.g. with
        // three goods, positions 0 and 1 show it and position 2 hides it.
        if (goods.size() == 1 || position == goods.size() - 1)
        {
            viewHolder.bottom_line.setVisibility(View.GONE);
        } else
        {
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        }

        // With no img, no load is started, so the image view keeps whatever it showed before.
        if (item.getImg() != null)
        {
        	ImageLoader.getInstance().displayImage(item.getImg().getThumb(), viewHolder.goods_image);
        }
        viewHolder.name.setText(item.getGoods_name());
        viewHolder.goods_sn.setText(new StringBuilder().append("货号").append(item.getGoods_sn()).toString());
        viewHolder.goods_price.setText(item.getFormated_goods_price());
        // e.g. a goods_number of 3 shows as "X3".
        viewHolder.goods_number.setText("X" + item.getGoods_number());

        return convertView;
    }

    static class ViewHolder
    {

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
        @BindView(R.id.disable_view)
        View disable_view;
        @BindView(R.id.disable_label)
        TextView disable_label;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
