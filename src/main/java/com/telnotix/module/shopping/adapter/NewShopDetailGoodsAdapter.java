/*
 * Shows shop goods rows from item_shop_detail_goods_list, each with an image, name, item number,
 * price and add button. getView reuses recycled rows via the ViewHolder in the tag and rebinds
 * every field per position. A tap on the add button reads the button's screen location and passes
 * it through this adapter's own onAddToCartAnimation to animationListener. The tap does nothing
 * until setCartAnimationHandler has been given a non-null handler, and nothing is forwarded until
 * setAnimationListener has been called.
 */
package com.telnotix.module.shopping.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.model.Goods;
import com.telnotix.module.shopping.interfaces.OnAddToCartAnimationLitsener;
import com.telnotix.module.shopping.interfaces.OnItemSelectedListener;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ScreenUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewShopDetailGoodsAdapter extends BaseAdapter implements OnAddToCartAnimationLitsener
{
    public ArrayList<Goods> goods;
    private Context context;
    private String unusedText;
    private final int paddingPx;
    /**
     * Only checked for null in the add-button click; it is never invoked in this class.
     */
    OnItemSelectedListener cartAnimationHandler;
    OnAddToCartAnimationLitsener animationListener;

    public void setAnimationListener(OnAddToCartAnimationLitsener animationListener)
    {
        this.animationListener = animationListener;
    }

    public NewShopDetailGoodsAdapter(Context context, ArrayList<Goods> goods)
    {
        this.context = context;
        this.goods = goods;
        paddingPx = ScreenUtils.dpToPx(context, 15);
    }

    @Override
    public int getCount()
    {
        // goods must not be null; the constructor stores it without checking.
        return this.goods.size();
    }

    @Override
    public Object getItem(int position)
    {
        return getGoodsAt(position);
    }

    public Goods getGoodsAt(int position)
    {
        return this.goods.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        ViewHolder viewHolder;
        if (convertView != null)
        {
            viewHolder = (ViewHolder) convertView.getTag();
        } else
        {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_shop_detail_goods_list, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        final Goods item = this.goods.get(position);

        // The divider is hidden only on the last row, which also covers a one-item list; e.g. with
        // four goods, position 3 hides it.
        if (goods.size() == 1 || position == goods.size() - 1)
        {
            viewHolder.bottom_line.setVisibility(View.GONE);
        } else
        {
            viewHolder.bottom_line.setVisibility(View.VISIBLE);
        }

        if (item.getPhoto() != null)
        {
            ImageLoader.getInstance().displayImage(item.getPhoto().getThumb(), viewHolder.goods_image);
        }
        viewHolder.name.setText(item.getName());
        viewHolder.goods_sn.setText("货号：" + item.getGoodsSn());

        // A promote price that parses to anything other than zero wins. For example, a promote
        // price of "0.00" parses to zero, so the shop price is shown instead.
        if (PriceUtils.parseDoublePrice(item.getPromotePrice()) != 0)
        {
            viewHolder.goods_price.setText(item.getPromotePrice());
        } else
        {
            viewHolder.goods_price.setText(item.getShopPrice());
        }

        // Set on every bind because the row may be recycled. The listener captures this position's
        // item, so the goods sn passed on belongs to the row currently shown.
        viewHolder.goods_edit_add.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (cartAnimationHandler != null)
                {
                    // getLocationOnScreen fills the two-element array with the button's x and y on
                    // screen, which is passed on as location. The count argument is always 0 from
                    // this path.
                    int[] location = new int[2];
                    v.getLocationOnScreen(location);
                    onAddToCartAnimation(location, UpdateType.ADD, item.getGoodsSn(), 0);
                }

            }
        });
        return convertView;
    }

    @Override
    public void onAddToCartAnimation(int[] location, UpdateType type, String goodSns, int count) {
        if (animationListener != null) {
            animationListener.onAddToCartAnimation(location, type, goodSns, count);
        }
    }

    public void setCartAnimationHandler(OnItemSelectedListener cartAnimationHandler)
    {
        this.cartAnimationHandler = cartAnimationHandler;
    }

    static class ViewHolder
    {
        @BindView(R.id.goods_item) View goods_item;
        @BindView(R.id.goods_image) ImageView goods_image;
        @BindView(R.id.name) TextView name;
        @BindView(R.id.goods_sn) TextView goods_sn;
        @BindView(R.id.goods_price) TextView goods_price;
        @BindView(R.id.goods_edit_add) ImageView goods_edit_add;
        @BindView(R.id.bottom_line) View bottom_line;

        ViewHolder(View view)
        {
            ButterKnife.bind(this, view);
        }
    }
}
