/*
 * Looks up the seven views of an order-record row by resource id inside a given source and stores
 * them in the matching QuickPayRecordListAdapter.ViewHolder fields. It returns an unbinder that
 * nulls them again. bind creates the unbinder before touching any field and returns it after the
 * last assignment; the unbinder holds the holder until unbind runs once.
 */
package com.telnotix.module.quickpay.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class QuickPayRecordListAdapter$ViewHolder$$ViewBinder<T extends QuickPayRecordListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    QuickPayRecordListAdapter$ViewHolder$$ViewBinder.HolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is missing from source, so the row layout must contain each
    // id; castView converts the result to the field's declared type, here TextView or
    // LinearLayout.
    view = finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvOrderSn = finder.castView(view, R.id.tv_order_sn, "field 'tvOrderSn'");
    view = finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvOrderTime = finder.castView(view, R.id.tv_order_time, "field 'tvOrderTime'");
    view = finder.findRequiredView(source, R.id.tv_order_payway, "field 'tvOrderPayway'");
    target.tvOrderPayway = finder.castView(view, R.id.tv_order_payway, "field 'tvOrderPayway'");
    view = finder.findRequiredView(source, R.id.tv_order_fee, "field 'tvOrderFee'");
    target.tvOrderFee = finder.castView(view, R.id.tv_order_fee, "field 'tvOrderFee'");
    view = finder.findRequiredView(source, R.id.ll_order_record, "field 'llOrderRecord'");
    target.llOrderRecord = finder.castView(view, R.id.ll_order_record, "field 'llOrderRecord'");
    // Both divider fields are plain View, so the found views are stored as they are.
    view = finder.findRequiredView(source, R.id.bottom_short_line, "field 'bottomShortLine'");
    target.bottomShortLine = view;
    view = finder.findRequiredView(source, R.id.bottom_long_line, "field 'bottomLongLine'");
    target.bottomLongLine = view;
    return unbinder;
  }

  /**
   * Protected hook so a subclass can supply a different unbinder.
   */
  protected QuickPayRecordListAdapter$ViewHolder$$ViewBinder.HolderUnbinder<T> createUnbinder(T target) {
    return new QuickPayRecordListAdapter$ViewHolder$$ViewBinder.HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends QuickPayRecordListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled only after clearFields, so a repeated unbind finds null here and throws
      // rather than clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Clears the same seven fields that bind assigned.
     */
    protected void clearFields(T target) {
      target.tvOrderSn = null;
      target.tvOrderTime = null;
      target.tvOrderPayway = null;
      target.tvOrderFee = null;
      target.llOrderRecord = null;
      target.bottomShortLine = null;
      target.bottomLongLine = null;
    }
  }
}
