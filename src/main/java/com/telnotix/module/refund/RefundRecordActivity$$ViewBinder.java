/*
 * Binds the refund record screen's six views into the fields of a RefundRecordActivity and returns
 * an unbinder that clears them again. Each lookup requires the view to exist and casts it to the
 * field's type. No listeners are attached here, so unbinding only sets the fields back to null.
 */
package com.telnotix.module.refund;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.kevin.errorview.ErrorView;

public class RefundRecordActivity$$ViewBinder<T extends RefundRecordActivity> implements ViewBinder<T> {
  /**
   * Any missing id makes findRequiredView throw, with the quoted field description in the message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    RecordUnbinder<T> unbinder = createUnbinder(target);
    target.topviewOrdersRecord = finder.castView(finder.findRequiredView(source, R.id.topview_orders_record, "field 'topviewOrdersRecord'"), R.id.topview_orders_record, "field 'topviewOrdersRecord'");
    target.tvOrderCount = finder.castView(finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'"), R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderTotalFee = finder.castView(finder.findRequiredView(source, R.id.tv_order_total_fee, "field 'tvOrderTotalFee'"), R.id.tv_order_total_fee, "field 'tvOrderTotalFee'");
    target.lvOrdersRecord = finder.castView(finder.findRequiredView(source, R.id.lv_orders_record, "field 'lvOrdersRecord'"), R.id.lv_orders_record, "field 'lvOrdersRecord'");
    target.llOrdersRecord = finder.castView(finder.findRequiredView(source, R.id.ll_orders_record, "field 'llOrdersRecord'"), R.id.ll_orders_record, "field 'llOrdersRecord'");
    target.recordNoresult = finder.castView(finder.findRequiredView(source, R.id.record_noresult, "field 'recordNoresult'"), R.id.record_noresult, "field 'recordNoresult'");
    return unbinder;
  }

  /**
   * A protected hook, so a subclass of this binder can supply its own RecordUnbinder.
   */
  protected RecordUnbinder<T> createUnbinder(T target) {
    return new RecordUnbinder<T>(target);
  }

  protected static class RecordUnbinder<T extends RefundRecordActivity> implements Unbinder {
    private T target;

    protected RecordUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final and single use: target is nulled after cleanup, so a second call throws
     * IllegalStateException.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Clears exactly the six fields that bind assigned.
     */
    protected void unbindViews(T target) {
      target.topviewOrdersRecord = null;
      target.tvOrderCount = null;
      target.tvOrderTotalFee = null;
      target.lvOrdersRecord = null;
      target.llOrdersRecord = null;
      target.recordNoresult = null;
    }
  }
}
