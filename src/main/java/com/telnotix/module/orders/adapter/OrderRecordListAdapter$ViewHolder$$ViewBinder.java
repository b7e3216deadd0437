/*
 * Binds the seven views of an OrderRecordListAdapter row to the fields of its ViewHolder, and
 * returns an unbinder that clears them. Each view is required, so a layout missing any one of the
 * ids fails at bind time. The text views and the LinearLayout that takes row taps are cast to
 * their field types, while the two divider lines stay plain Views. After unbind, the unbinder
 * drops its reference to the holder.
 */
package com.telnotix.module.orders.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class OrderRecordListAdapter$ViewHolder$$ViewBinder<T extends OrderRecordListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    OrderRecordListViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_order_payway, "field 'tvOrderPayway'");
    target.tvOrderPayway = finder.castView(view, R.id.tv_order_payway, "field 'tvOrderPayway'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_fee, "field 'tvOrderFee'");
    target.tvOrderFee = finder.castView(view, R.id.tv_order_fee, "field 'tvOrderFee'");
    view = finder.findRequiredView(source, R.id.ll_order_record, "field 'llOrderRecord'");
    target.llOrderRecord = finder.castView(view, R.id.ll_order_record, "field 'llOrderRecord'");
    view = finder.findRequiredView(source, R.id.bottom_short_line, "field 'bottomShortLine'");
    target.bottomShortLine = view;
    view = finder.findRequiredView(source, R.id.bottom_long_line, "field 'bottomLongLine'");
    target.bottomLongLine = view;
    return unbinder;
  }

  /**
   * A subclass can override this factory to change the unbinder that bind returns.
   */
  protected OrderRecordListViewUnbinder<T> createUnbinder(T target) {
    return new OrderRecordListViewUnbinder<T>(target);
  }

  protected static class OrderRecordListViewUnbinder<T extends OrderRecordListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected OrderRecordListViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Guards against a second unbind, since target is null after the first one.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseFields(target);
      target = null;
    }

    /**
     * Nulls each of the seven fields that bind set.
     */
    protected void releaseFields(T target) {
      target.tvOrderSn = null;
      target.tvOrderPayway = null;
      target.tvOrderTime = null;
      target.tvOrderFee = null;
      target.llOrderRecord = null;
      target.bottomShortLine = null;
      target.bottomLongLine = null;
    }
  }
}
