/*
 * Looks up each view of a cart row by resource id in the given source, casts the typed ones, and
 * stores them into the matching ViewHolder fields. It returns an unbinder that later nulls those
 * same fields. bind and the unbinder's releaseViews must cover the same nine fields, so adding a
 * bound view means editing both. The unbinder holds the target until unbind, and a second unbind
 * call throws because the target was already cleared.
 */
package com.telnotix.module.shopping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class NewShopGoodsCartListAdapter$ViewHolder$$ViewBinder<T extends NewShopGoodsCartListAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created first through the overridable factory, so a subclass can return
        // its own unbinder type.
        CartItemUnbinder<T> unbinder = createUnbinder(target);
        // goods_item and bottom_line are kept as plain View, so they skip castView. Every other
        // field goes through castView, which checks the found view against the field's declared
        // type and uses the quoted string to describe the field in its error.
        target.goods_item = finder.findRequiredView(source, R.id.goods_item, "field 'goods_item'");
        target.goods_image = finder.castView(finder.findRequiredView(source, R.id.goods_image, "field 'goods_image'"), R.id.goods_image, "field 'goods_image'");
        target.name = finder.castView(finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
        target.goods_sn = finder.castView(finder.findRequiredView(source, R.id.goods_sn, "field 'goods_sn'"), R.id.goods_sn, "field 'goods_sn'");
        target.goods_price = finder.castView(finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'"), R.id.goods_price, "field 'goods_price'");
        target.goods_edit_delete = finder.castView(finder.findRequiredView(source, R.id.goods_edit_delete, "field 'goods_edit_delete'"), R.id.goods_edit_delete, "field 'goods_edit_delete'");
        target.goods_edit_add = finder.castView(finder.findRequiredView(source, R.id.goods_edit_add, "field 'goods_edit_add'"), R.id.goods_edit_add, "field 'goods_edit_add'");
        target.goods_number = finder.castView(finder.findRequiredView(source, R.id.goods_number, "field 'goods_number'"), R.id.goods_number, "field 'goods_number'");
        target.bottom_line = finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
        return unbinder;
    }

    protected CartItemUnbinder<T> createUnbinder(T target) {
        return new CartItemUnbinder<>(target);
    }

    protected static class CartItemUnbinder<T extends NewShopGoodsCartListAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected CartItemUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target marks bindings already released, so unbind can run once per bind.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        protected void releaseViews(T target) {
            target.goods_item = null;
            target.goods_image = null;
            target.name = null;
            target.goods_sn = null;
            target.goods_price = null;
            target.goods_edit_delete = null;
            target.goods_edit_add = null;
            target.goods_number = null;
            target.bottom_line = null;
        }
    }
}
