/*
 * Fills the six view fields of OrdersRecordActivity from its layout and returns an unbinder that
 * later clears them. bind looks up each id through the Finder, which fails when a required view is
 * absent, then casts the view to the field's type and stores it on the target. createUnbinder is
 * the hook that supplies the Unbinder, so a subclass can return its own. The returned unbinder
 * holds the target until unbind is called once, and that call sets every field back to null.
 */
package com.telnotix.module.orders;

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

public class OrdersRecordActivity$$ViewBinder<T extends com.telnotix.module.orders.OrdersRecordActivity>
    implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so it captures the target, and it is returned only after all
    // six fields have been assigned.
    OrdersRecordUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView gets both the id and a field label that ButterKnife puts in its error
    // message; castView then checks the found view against the field's declared type.
    target.topviewOrdersRecord = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.topview_orders_record, "field 'topviewOrdersRecord'"), R.id.topview_orders_record, "field 'topviewOrdersRecord'");
    target.tvOrderCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'"), R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderTotalFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_total_fee, "field 'tvOrderTotalFee'"), R.id.tv_order_total_fee, "field 'tvOrderTotalFee'");
    target.lvOrdersRecord = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_orders_record, "field 'lvOrdersRecord'"), R.id.lv_orders_record, "field 'lvOrdersRecord'");
    target.llOrdersRecord = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_orders_record, "field 'llOrdersRecord'"), R.id.ll_orders_record, "field 'llOrdersRecord'");
    target.recordNoresult = (ErrorView) finder.castView((View) finder.findRequiredView(source, R.id.record_noresult, "field 'recordNoresult'"), R.id.record_noresult, "field 'recordNoresult'");
    return unbinder;
  }

  protected OrdersRecordUnbinder<T> createUnbinder(T target) {
    return new OrdersRecordUnbinder<T>(target);
  }

  protected static class OrdersRecordUnbinder<T extends com.telnotix.module.orders.OrdersRecordActivity> implements Unbinder {
    private T target;

    protected OrdersRecordUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      // Dropping the reference lets the activity be collected and marks this unbinder as used up.
      target = null;
    }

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
