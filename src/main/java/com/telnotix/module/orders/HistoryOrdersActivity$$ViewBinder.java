/*
 * Connects HistoryOrdersActivity to its layout. bind looks up the top bar and the four tab
 * underline views by id and stores them in the activity's fields. It then attaches click listeners
 * to the search bar and the four tab labels, and every one of them forwards to the activity's
 * onClick. The returned HistoryOrdersUnbinder holds the clickable views so that unbind can later
 * null the activity's fields and detach those listeners. unbind may succeed only once per bind.
 */
package com.telnotix.module.orders;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class HistoryOrdersActivity$$ViewBinder<T extends HistoryOrdersActivity> implements ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored in it as soon as it is
    // found. createUnbinder is the hook a subclass can override to supply its own unbinder.
    HistoryOrdersUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws an exception naming the field when the id is absent from the layout.
    // castView converts the view to the field's TelnoTixTopView type and also names the field if
    // the cast fails.
    target.topviewHistoryOrders = finder.castView(finder.<View>findRequiredView(source, R.id.topview_history_orders, "field 'topviewHistoryOrders'"), R.id.topview_history_orders, "field 'topviewHistoryOrders'");
    target.lineOrderTypeAll = finder.findRequiredView(source, R.id.line_order_type_all, "field 'lineOrderTypeAll'");
    target.lineOrderTypeWaitpay = finder.findRequiredView(source, R.id.line_order_type_waitpay, "field 'lineOrderTypeWaitpay'");
    target.lineOrderTypeCanceled = finder.findRequiredView(source, R.id.line_order_type_canceled, "field 'lineOrderTypeCanceled'");
    target.lineOrderTypeFinished = finder.findRequiredView(source, R.id.line_order_type_finished, "field 'lineOrderTypeFinished'");
    // Views that only carry a click handler get no activity field. They are kept in the unbinder
    // so releaseViews can remove their listeners.
    unbinder.searchLayout = finder.findRequiredView(source, R.id.fragment_order_searchlayout_bg, "method 'onClick'");
    // DebouncingOnClickListener ignores repeat clicks that arrive in quick succession, so a double
    // tap reaches onClick once.
    unbinder.searchLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.allTab = finder.findRequiredView(source, R.id.tv_order_type_all, "method 'onClick'");
    unbinder.allTab.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.waitpayTab = finder.findRequiredView(source, R.id.tv_order_type_waitpay, "method 'onClick'");
    unbinder.waitpayTab.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.canceledTab = finder.findRequiredView(source, R.id.tv_order_type_canceled, "method 'onClick'");
    unbinder.canceledTab.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.finishedTab = finder.findRequiredView(source, R.id.tv_order_type_finished, "method 'onClick'");
    unbinder.finishedTab.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected HistoryOrdersUnbinder<T> createUnbinder(T target) {
    return new HistoryOrdersUnbinder<>(target);
  }

  protected static class HistoryOrdersUnbinder<T extends HistoryOrdersActivity> implements Unbinder {
    private T target;

    View searchLayout;

    View allTab;

    View waitpayTab;

    View canceledTab;

    View finishedTab;

    protected HistoryOrdersUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Any unbind after the first fails here, because the first call clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    /**
     * Besides nulling the bound fields, this removes each listener, and with it the listener's
     * captured reference to the activity.
     */
    protected void releaseViews(T target) {
      target.topviewHistoryOrders = null;
      target.lineOrderTypeAll = null;
      target.lineOrderTypeWaitpay = null;
      target.lineOrderTypeCanceled = null;
      target.lineOrderTypeFinished = null;

      searchLayout.setOnClickListener(null);
      allTab.setOnClickListener(null);
      waitpayTab.setOnClickListener(null);
      canceledTab.setOnClickListener(null);
      finishedTab.setOnClickListener(null);
    }
  }
}
