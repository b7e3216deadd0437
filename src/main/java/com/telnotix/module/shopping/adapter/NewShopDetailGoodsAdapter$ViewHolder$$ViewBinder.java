/*
 * Fills the seven view fields of a NewShopDetailGoodsAdapter.ViewHolder from an item view,
 * including the add button goods_edit_add, and returns an Unbinder. bind creates the unbinder via
 * the createUnbinder hook, then assigns each field in turn. The unbinder holds the holder until it
 * is unbound once.
 */
package com.telnotix.module.shopping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class NewShopDetailGoodsAdapter$ViewHolder$$ViewBinder<T extends NewShopDetailGoodsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    NewShopDetailGoodsViewUnbinder<T> unbinder = createUnbinder(target);

    // goods_item and bottom_line are plain View fields, so they are assigned without castView; the
    // others are type-checked against ImageView or TextView.
    target.goods_item = (View) finder.findRequiredView(source, R.id.goods_item, "field 'goods_item'");
    target.goods_image = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.goods_image, "field 'goods_image'"), R.id.goods_image, "field 'goods_image'");
    target.name = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.goods_sn = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.goods_sn, "field 'goods_sn'"), R.id.goods_sn, "field 'goods_sn'");
    target.goods_price = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'"), R.id.goods_price, "field 'goods_price'");
    target.goods_edit_add = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.goods_edit_add, "field 'goods_edit_add'"), R.id.goods_edit_add, "field 'goods_edit_add'");
    // All lookups are required, so any absent id stops the bind with an exception carrying that
    // field's description.
    target.bottom_line = (View) finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    return unbinder;
  }

  protected NewShopDetailGoodsViewUnbinder<T> createUnbinder(T target) {
    return new NewShopDetailGoodsViewUnbinder<>(target);
  }

  protected static class NewShopDetailGoodsViewUnbinder<T extends NewShopDetailGoodsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected NewShopDetailGoodsViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * After the fields are cleared the reference is dropped, which makes a second unbind throw
     * IllegalStateException instead of clearing twice.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    protected void clearFields(T target) {
      target.goods_item = null;
      target.goods_image = null;
      target.name = null;
      target.goods_sn = null;
      target.goods_price = null;
      target.goods_edit_add = null;
      target.bottom_line = null;
    }
  }
}
