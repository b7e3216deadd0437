/*
 * Feeds a cart ListView in which each row shows one GOODS_LIST entry's image, name, sn, price and
 * quantity. The plus and minus buttons report the requested new quantity or a removal through
 * CartNumberChangeListener, together with the rec_id as a string and the row position. The adapter
 * never edits goodsList itself, so a reported change shows only once the caller updates the list
 * and calls notifyDataSetChanged. That call also asks the optional CartLayoutUpdater to update the
 * view height. Bulk items are priced per kg, show a formatted weight as their number, and hide
 * both buttons.
 */
package com.telnotix.module.shopping.adapter;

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
import com.telnotix.model.GOODS_LIST;
import com.telnotix.module.shopping.interfaces.CartLayoutUpdater;
import com.telnotix.module.shopping.interfaces.CartNumberChangeListener;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

public class NewShopGoodsCartListAdapter extends BaseAdapter {

    private Context           context;
    public  ArrayList<GOODS_LIST> goodsList;
    /**
     * Keys are rec_id turned into a string, the same form passed to the listener. The map is
     * filled once in the constructor, so later changes to goodsList do not reach it.
     */
    public  HashMap<String,GOODS_LIST> goodsByRecId = new HashMap<>();
    private       ItemClickListener     itemClickListener = null;
    CartNumberChangeListener cartChangeListener;
    CartLayoutUpdater viewHeightListener;

    private final int paddingPx;

    public NewShopGoodsCartListAdapter(Context context,ArrayList<GOODS_LIST> goodsList){
        this.context = context;
        paddingPx = ScreenUtils.dpToPx(context,15);
        this.goodsList = goodsList;
        // A null or empty list skips indexing, and a duplicate rec_id keeps the last entry.
        if (goodsList != null && goodsList.size() > 0) {
            for (GOODS_LIST good:goodsList) {
                goodsByRecId.put(""+good.getRec_id(),good);
            }
        }
    }
    @Override
    public int getCount() {
        return goodsList.size();
    }

    @Override
    public Object getItem(int position) {
        return goodsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	private String cartKey;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder itemHolder;
        // A fresh row inflates the layout and stores its holder as the tag, while a recycled row
        // reuses that tag. Because rows are reused, every view state below is set on both sides of
        // each branch so nothing stale carries over from a previous row.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.item_shop_goods_cart_list, null);
            itemHolder = new ViewHolder(convertView);
            convertView.setTag(itemHolder);
        } else {
            itemHolder = (ViewHolder) convertView.getTag();
        }
     final ViewHolder holder = itemHolder;
        final GOODS_LIST goods = goodsList.get(position);
        // Only the count's visibility is decided here. The bulk branch below sets the minus button
        // again, so that button's final visibility comes from that branch.
        if (goods.getGoods_number() > 0) {
            holder.goods_edit_delete.setVisibility(View.VISIBLE);
            holder.goods_number.setVisibility(View.VISIBLE);
        } else {
            holder.goods_edit_delete.setVisibility(View.GONE);
            holder.goods_number.setVisibility(View.GONE);
        }
        // Hides the separator under the last row only; for example, in a list of 3 only position 2
        // has no line.
        if (goodsList.size() == 1 || position == goodsList.size() - 1) {
            holder.bottom_line.setVisibility(View.GONE);
        } else {
            holder.bottom_line.setVisibility(View.VISIBLE);
        }
        // Without an img object no image load is started for this row.
        if (goods.getImg()!=null) {
            ImageLoader.getInstance().displayImage(goods.getImg().getThumb(), holder.goods_image);
        }
        holder.name.setText(goods.getGoods_name());
        // A null or empty sn clears the text so a recycled row does not keep an old sn. Otherwise
        // the sn gets a fixed prefix.
        if (TextUtils.isEmpty(goods.getGoods_sn())) {
            holder.goods_sn.setText("");
        } else {
            holder.goods_sn.setText("货号" + goods.getGoods_sn());
        }
        // A bulk row takes its price from the server-formatted string plus "/kg" and shows its
        // number as a formatted weight. Both buttons use INVISIBLE, so they keep their layout
        // space.
        if (goodsList.get(position).getIs_bulk() == 1) {
            String goods_formated_price = goodsList.get(position).getFormated_goods_price() + "/kg";
            holder.goods_price.setText(goods_formated_price);
            holder.goods_number.setText(PriceUtils.formatWeight(goodsList.get(position).getGoods_number() + ""));

            holder.goods_edit_add.setVisibility(View.INVISIBLE);
            holder.goods_edit_delete.setVisibility(View.INVISIBLE);
        } else {
            // A non-bulk row builds its price from the raw goods_price with a ¥ prefix and an
            // empty suffix, and shows the integer count.
            String price = PriceUtils.appendPriceWithSuffix("¥",goodsList.get(position).getGoods_price(),"");
            holder.goods_price.setText(price);
            holder.goods_number.setText(String.valueOf(goodsList.get(position).getGoods_number()));
            holder.goods_edit_add.setVisibility(View.VISIBLE);
            holder.goods_edit_delete.setVisibility(View.VISIBLE);
        }
        // Listeners are reassigned on every getView so a recycled row's buttons act on the current
        // goods and position. The quantity is read back from the displayed text, not from the
        // model.
        holder.goods_edit_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cartChangeListener != null) {
                    // For example, a shown 2 requests 3, while a shown 0 sends nothing.
                    int number = Integer.parseInt(holder.goods_number.getText().toString());
                    if(number>0){
                        cartChangeListener.onCartItemNumberUpdated(goods.getRec_id()+"", number+1, position);
                    }
                }
            }
        });
        holder.goods_edit_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartChangeListener != null) {
                    // A shown 3 requests 2. A shown 1 asks to remove the item instead of going to
                    // 0, and 0 or less does nothing.
                    int number = Integer.parseInt(holder.goods_number.getText().toString());
                    if(number>1){
                        cartChangeListener.onCartItemNumberUpdated(goods.getRec_id()+"", number-1, position);
                    } else if (number == 1) {
                      cartChangeListener.onCartItemRemoved(goods.getRec_id()+"", position);
                    }
                }
            }
        });
        return convertView;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setCartChangeListener(CartNumberChangeListener cartChangeListener) {
        this.cartChangeListener = cartChangeListener;
    }

    /**
     * Sum of goods_number over all rows, a bulk row (whose number is its weight) counting as one,
     * or 0 for a null or empty list. For example, counts 2 and 3 and a bulk row give 6.
     */
    public int getTotalGoodsNumber(){
        int total = 0;
        if (goodsList != null && goodsList.size() > 0) {
            for (GOODS_LIST good:goodsList) {
                total += good.getIs_bulk() == 1 ? 1 : good.getGoods_number();
            }
        }
        return total;
    }

    /**
     * Returns each row's rec_id as a string in list order, keeping duplicates.
     */
    public ArrayList<String> getRecIds(){
        ArrayList<String> recIds = new ArrayList<>();
        for (GOODS_LIST good:goodsList) {
            recIds.add(good.getRec_id()+"");
        }
        return recIds;
    }

    /**
     * Holds the row's views, filled by ButterKnife.bind through this class's ViewBinder. The
     * fields are package-private so the binder can assign them.
     */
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
        @BindView(R.id.goods_edit_delete)
        ImageView goods_edit_delete;
        @BindView(R.id.goods_edit_add)
        ImageView goods_edit_add;
        @BindView(R.id.goods_number)
        TextView goods_number;
        @BindView(R.id.bottom_line)
        View bottom_line;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    public interface ItemClickListener{
        void onItemClick(View view, int position);
    }

    public void setViewHeightListener(CartLayoutUpdater viewHeightListener){
        this.viewHeightListener = viewHeightListener;
    }
    /**
     * Invalidates the rows first and then calls the optional CartLayoutUpdater.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (viewHeightListener != null) {
            viewHeightListener.updateViewHeight();
        }
    }
}
