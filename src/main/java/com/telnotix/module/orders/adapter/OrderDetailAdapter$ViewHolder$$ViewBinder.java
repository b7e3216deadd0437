/*
 * Binds the views of one OrderDetailAdapter row to the fields of its ViewHolder, and returns an
 * unbinder that clears them again. bind looks up each of the ten ids with findRequiredView, so a
 * row layout that lacks any of them fails at bind time instead of leaving a null field. Fields
 * typed as widgets go through castView, while plain View fields take the found view as it is. The
 * unbinder keeps the holder until unbind runs, which nulls every field and then drops its own
 * reference.
 */
package com.telnotix.module.orders.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class OrderDetailAdapter$ViewHolder$$ViewBinder<T extends OrderDetailAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    OrderDetailViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.goods_item, "field 'goods_item'");
    target.goods_item = view;
    view = finder.findRequiredView(source, R.id.goods_image, "field 'goods_image'");
    target.goods_image = finder.castView(view, R.id.goods_image, "field 'goods_image'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.goods_sn, "field 'goods_sn'");
    target.goods_sn = finder.castView(view, R.id.goods_sn, "field 'goods_sn'");
    view = finder.findRequiredView(source, R.id.goods_price, "field 'goods_price'");
    target.goods_price = finder.castView(view, R.id.goods_price, "field 'goods_price'");
    view = finder.findRequiredView(source, R.id.goods_number, "field 'goods_number'");
    target.goods_number = finder.castView(view, R.id.goods_number, "field 'goods_number'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottom_line'");
    target.bottom_line = view;
    view = finder.findRequiredView(source, R.id.bottom_long_line, "field 'bottom_long_line'");
    target.bottom_long_line = view;
    view = finder.findRequiredView(source, R.id.disable_view, "field 'disable_view'");
    target.disable_view = view;
    view = finder.findRequiredView(source, R.id.disable_label, "field 'disable_label'");
    target.disable_label = finder.castView(view, R.id.disable_label, "field 'disable_label'");
    return unbinder;
  }

  /**
   * A subclass can override this to return an unbinder of its own type.
   */
  protected OrderDetailViewUnbinder<T> createUnbinder(T target) {
    return new OrderDetailViewUnbinder<T>(target);
  }

  protected static class OrderDetailViewUnbinder<T extends OrderDetailAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected OrderDetailViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null once release is done, so a second unbind call throws here and each
      // unbinder can be released only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /**
     * Nulls each field that bind set, so the holder no longer references the row's views.
     */
    protected void releaseFields(T target) {
      target.goods_item = null;
      target.goods_image = null;
      target.name = null;
      target.goods_sn = null;
      target.goods_price = null;
      target.goods_number = null;
      target.bottom_line = null;
      target.bottom_long_line = null;
      target.disable_view = null;
      target.disable_label = null;
    }
  }
}
