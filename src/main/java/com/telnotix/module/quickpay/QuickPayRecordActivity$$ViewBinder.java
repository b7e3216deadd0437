/*
 * Looks up six views of the receipt record screen by id and assigns them to the activity's fields;
 * no click listeners are attached. unbind nulls the same six fields and works once; a second call
 * throws.
 */
package com.telnotix.module.quickpay;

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

public class QuickPayRecordActivity$$ViewBinder<T extends QuickPayRecordActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds only the target, because there are no listeners to remove.
    RecordActivityUnbinder<T> unbinder = createUnbinder(target);
    // Each lookup is required, and castView checks the view's type; a missing id or a wrong type
    // makes bind fail with the field named in the description.
    target.topviewOrdersRecord = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source,
        R.id.topview_orders_record, "field 'topviewOrdersRecord'"), R.id.topview_orders_record,
        "field 'topviewOrdersRecord'");
    target.tvOrderCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_count,
        "field 'tvOrderCount'"), R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderTotalFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_total_fee,
        "field 'tvOrderTotalFee'"), R.id.tv_order_total_fee, "field 'tvOrderTotalFee'");
    target.lvOrdersRecord = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_orders_record,
        "field 'lvOrdersRecord'"), R.id.lv_orders_record, "field 'lvOrdersRecord'");
    target.llOrdersRecord = (LinearLayout) finder.castView((View) finder.findRequiredView(source,
        R.id.ll_orders_record, "field 'llOrdersRecord'"), R.id.ll_orders_record, "field 'llOrdersRecord'");
    target.recordNoresult = (ErrorView) finder.castView((View) finder.findRequiredView(source, R.id.record_noresult,
        "field 'recordNoresult'"), R.id.record_noresult, "field 'recordNoresult'");
    return unbinder;
  }

  protected RecordActivityUnbinder<T> createUnbinder(T target) {
    return new RecordActivityUnbinder<>(target);
  }

  protected static class RecordActivityUnbinder<T extends QuickPayRecordActivity> implements Unbinder {
    private T target;

    protected RecordActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is nulled after the first unbind, which turns any later call into an
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Nulls every field bind assigned, so the activity no longer holds the bound views.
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
