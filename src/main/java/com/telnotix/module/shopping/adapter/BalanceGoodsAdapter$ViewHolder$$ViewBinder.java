/*
 * Fills the nine view fields of a BalanceGoodsAdapter.ViewHolder from an item view and returns an
 * Unbinder that can clear them again. bind first creates the unbinder through the overridable
 * createUnbinder hook, then looks each view up by its id in the source and assigns it. The
 * unbinder keeps the holder until unbind is called once.
 */
package com.telnotix.module.shopping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class BalanceGoodsAdapter$ViewHolder$$ViewBinder<T extends BalanceGoodsAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Each lookup is required, so a missing id fails the bind with the quoted field description.
   * castView also checks that the found view fits the field type, e.g. that R.id.goods_image is an
   * ImageView; the plain View fields skip that cast.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    BalanceGoodsViewUnbinder<T> unbinder = createUnbinder(target);

    target.goods_item = (View) finder.findRequiredView(source, R.id.goods_item, "field 'goods_item'");
    target.goods_image = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.goods_image, "field 'goods_image'"), R.id.goods_image, "field 'goods_image'");
    target.name = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.name, "field 'name'"), R.id.name, "field 'name'");
    target.goods_sn = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.goods_sn, "field 'goods_sn'"), R.id.goods_sn, "field 'goods_sn'");
    target.goods_price = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'"), R.id.goods_price, "field 'goods_price'");
    target.goods_number = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.goods_number, "field 'goods_number'"), R.id.goods_number, "field 'goods_number'");
    target.bottom_line = (View) finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    target.disable_view = (View) finder.findRequiredView(source, R.id.disable_view, "field 'disable_view'");
    target.disable_label = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.disable_label, "field 'disable_label'"), R.id.disable_label, "field 'disable_label'");
    return unbinder;
  }

  /**
   * Overridable so a subclass binder can return an unbinder that clears extra fields.
   */
  protected BalanceGoodsViewUnbinder<T> createUnbinder(T target) {
    return new BalanceGoodsViewUnbinder<>(target);
  }

  protected static class BalanceGoodsViewUnbinder<T extends BalanceGoodsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected BalanceGoodsViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the one-shot rule holds for subclasses: the first call nulls the fields and drops
     * the reference, and any second call throws IllegalStateException.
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
      target.goods_number = null;
      target.bottom_line = null;
      target.disable_view = null;
      target.disable_label = null;
    }
  }
}
