/*
 * Connects StatisticFragActivity's annotated fields and its click handler to the views of the
 * layout, and returns an Unbinder that undoes that wiring. bind looks up each required id in the
 * source, casts the found view to the field's type and stores it on the target. For the four
 * clickable containers it also installs a listener that forwards to target.onClick and records the
 * view on the unbinder. The unbinder later nulls the same fields and removes the same listeners,
 * so both lists must change together when a binding is added or removed.
 */
package com.telnotix.module.statistics;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyListView;

public class StatisticFragActivity$$ViewBinder<T extends StatisticFragActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it as soon as its
    // listener is set.
    FragActivityUnbinder<T> unbinder = createUnbinder(target);
    // Reused for the four clickable views. The unbinder keeps its own reference to each one, since
    // the two record containers have no field on the target.
    View view;
    // Each lookup fails with an error naming the quoted field when the id is missing from the
    // layout, and castView checks the view against the field's type. A layout change therefore
    // shows up here rather than as a later null or cast failure.
    target.topviewStatistics = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.topview_statistics, "field 'topviewStatistics'"), R.id.topview_statistics, "field 'topviewStatistics'");
    target.tvTopTime = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_top_time, "field 'tvTopTime'"), R.id.tv_top_time, "field 'tvTopTime'");
    target.tvOrderTotalFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_total_fee, "field 'tvOrderTotalFee'"), R.id.tv_order_total_fee, "field 'tvOrderTotalFee'");
    target.tvOrderCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'"), R.id.tv_order_count, "field 'tvOrderCount'");
    target.ivTopSelectLeft = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_top_select_left, "field 'ivTopSelectLeft'"), R.id.iv_top_select_left, "field 'ivTopSelectLeft'");
    target.tvTopSelectLeft = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_top_select_left, "field 'tvTopSelectLeft'"), R.id.tv_top_select_left, "field 'tvTopSelectLeft'");
    target.ivTopSelectRight = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_top_select_right, "field 'ivTopSelectRight'"), R.id.iv_top_select_right, "field 'ivTopSelectRight'");
    target.tvTopSelectRight = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_top_select_right, "field 'tvTopSelectRight'"), R.id.tv_top_select_right, "field 'tvTopSelectRight'");
    target.flContainer = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_container, "field 'flContainer'"), R.id.fl_container, "field 'flContainer'");
    target.tvRefundTotalFee = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refund_total_fee, "field 'tvRefundTotalFee'"), R.id.tv_refund_total_fee, "field 'tvRefundTotalFee'");
    target.tvRefundCount = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_refund_count, "field 'tvRefundCount'"), R.id.tv_refund_count, "field 'tvRefundCount'");
    target.tvDeviceSn = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_device_sn, "field 'tvDeviceSn'"), R.id.tv_device_sn, "field 'tvDeviceSn'");
    target.mlvPaymentList = (MyListView) finder.castView((View) finder.findRequiredView(source, R.id.mlv_payment_list, "field 'mlvPaymentList'"), R.id.mlv_payment_list, "field 'mlvPaymentList'");
    // The left and right containers are both a field and a click source, so the same found view is
    // cast for the field and also given the listener.
    view = (View) finder.findRequiredView(source, R.id.ll_top_select_left, "field 'llTopSelectLeft' and method 'onClick'");
    target.llTopSelectLeft = (LinearLayout) finder.castView(view, R.id.ll_top_select_left, "field 'llTopSelectLeft'");
    unbinder.leftSelectView = view;
    // Butter Knife's debouncing listener drops rapid repeat clicks. All four click sources share
    // target.onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_top_select_right, "field 'llTopSelectRight' and method 'onClick'");
    target.llTopSelectRight = (LinearLayout) finder.castView(view, R.id.ll_top_select_right, "field 'llTopSelectRight'");
    unbinder.rightSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The order and refund record containers are only click sources, so nothing is stored on the
    // target for them.
    view = (View) finder.findRequiredView(source, R.id.ll_order_record, "method 'onClick'");
    unbinder.orderRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_refund_record, "method 'onClick'");
    unbinder.refundRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own unbinder, for example one that clears extra
   * bindings.
   */
  protected FragActivityUnbinder<T> createUnbinder(T target) {
    return new FragActivityUnbinder<T>(target);
  }

  /**
   * Holds the target until unbind, along with the clickable views whose listeners must be removed
   * then.
   */
  protected static class FragActivityUnbinder<T extends StatisticFragActivity> implements Unbinder {
    private T target;

    View leftSelectView;

    View rightSelectView;

    View orderRecordView;

    View refundRecordView;

    protected FragActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target already null and throws, so each bind result can be unbound
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Takes the target as a parameter because unbind nulls its own field only after this returns.
     * Only the activity's references and the four listeners are dropped; the views themselves are
     * not removed from the layout.
     */
    protected void clearBindings(T target) {
      target.topviewStatistics = null;
      target.tvTopTime = null;
      target.tvOrderTotalFee = null;
      target.tvOrderCount = null;
      target.ivTopSelectLeft = null;
      target.tvTopSelectLeft = null;
      target.ivTopSelectRight = null;
      target.tvTopSelectRight = null;
      target.flContainer = null;
      target.tvRefundTotalFee = null;
      target.tvRefundCount = null;
      target.tvDeviceSn = null;
      target.mlvPaymentList = null;
      leftSelectView.setOnClickListener(null);
      target.llTopSelectLeft = null;
      rightSelectView.setOnClickListener(null);
      target.llTopSelectRight = null;
      orderRecordView.setOnClickListener(null);
      refundRecordView.setOnClickListener(null);
    }
  }
}
