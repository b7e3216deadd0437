/*
 * Binds the six views of an OrderGoodsListAdapter row to the fields of its ViewHolder, and returns
 * an unbinder that clears them. Each id is looked up with findRequiredView, so a missing id fails
 * when the row is bound. The five text fields are cast to their declared type, and bottomLongLine
 * is kept as a plain View. The unbinder holds the holder only until unbind runs.
 */
package com.telnotix.module.orders.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class OrderGoodsListAdapter$ViewHolder$$ViewBinder<T extends OrderGoodsListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    OrderGoodsListViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goods_name, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_goods_sn, "field 'tvGoodsSn'");
    target.tvGoodsSn = finder.castView(view, R.id.tv_goods_sn, "field 'tvGoodsSn'");
    view = finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tv_goods_price, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.tv_goods_number, "field 'tvGoodsNumber'");
    target.tvGoodsNumber = finder.castView(view, R.id.tv_goods_number, "field 'tvGoodsNumber'");
    view = finder.findRequiredView(source, R.id.tv_goods_subtotal, "field 'tvGoodsSubtotal'");
    target.tvGoodsSubtotal = finder.castView(view, R.id.tv_goods_subtotal, "field 'tvGoodsSubtotal'");
    view = finder.findRequiredView(source, R.id.bottom_long_line, "field 'bottomLongLine'");
    target.bottomLongLine = view;
    return unbinder;
  }

  /**
   * A subclass can override this to supply its own unbinder.
   */
  protected OrderGoodsListViewUnbinder<T> createUnbinder(T target) {
    return new OrderGoodsListViewUnbinder<T>(target);
  }

  protected static class OrderGoodsListViewUnbinder<T extends OrderGoodsListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected OrderGoodsListViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after release, so calling unbind a second time throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /**
     * Sets every field bound above back to null, releasing the row's views.
     */
    protected void releaseFields(T target) {
      target.tvGoodsName = null;
      target.tvGoodsSn = null;
      target.tvGoodsPrice = null;
      target.tvGoodsNumber = null;
      target.tvGoodsSubtotal = null;
      target.bottomLongLine = null;
    }
  }
}
