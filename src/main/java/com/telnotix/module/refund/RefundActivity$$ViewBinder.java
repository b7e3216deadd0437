/*
 * Binds the refund screen's views into the activity's fields by resource id, and wires the cash,
 * online and balance option views to the activity's onClick. bind looks up each required view and
 * casts it into its target field. For the three clickable views it also stores the view in the
 * unbinder it returns, so their listeners can be removed later. unbind may run only once: it
 * removes those listeners and nulls every bound field, and a second call throws
 * IllegalStateException.
 */
package com.telnotix.module.refund;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class RefundActivity$$ViewBinder<T extends RefundActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored in it as soon
    // as it is found.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.topviewRefund = finder.castView(finder.findRequiredView(source, R.id.topview_refund, "field 'topviewRefund'"), R.id.topview_refund, "field 'topviewRefund'");
    // The view is kept in a local because it is used three times: for the field, for the unbinder
    // and for the click listener.
    view = finder.findRequiredView(source, R.id.tv_refund_online, "field 'tvRefundOnline' and method 'onClick'");
    target.tvRefundOnline = finder.castView(view, R.id.tv_refund_online, "field 'tvRefundOnline'");
    unbinder.tvRefundOnlineView = view;
    // DebouncingOnClickListener forwards to doClick but drops repeat clicks that arrive too
    // quickly, so a fast double tap does not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refund_cash, "field 'tvRefundCash' and method 'onClick'");
    target.tvRefundCash = finder.castView(view, R.id.tv_refund_cash, "field 'tvRefundCash'");
    unbinder.tvRefundCashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_refund_yue, "field 'tvRefundYue' and method 'onClick'");
    target.tvRefundYue = finder.castView(view, R.id.tv_refund_yue, "field 'tvRefundYue'");
    unbinder.tvRefundYueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvShouldPay = finder.castView(finder.findRequiredView(source, R.id.tv_should_pay, "field 'tvShouldPay'"), R.id.tv_should_pay, "field 'tvShouldPay'");
    target.ivCanInput = finder.castView(finder.findRequiredView(source, R.id.iv_can_input, "field 'ivCanInput'"), R.id.iv_can_input, "field 'ivCanInput'");
    target.tvRefundFee = finder.castView(finder.findRequiredView(source, R.id.tv_refund_fee, "field 'tvRefundFee'"), R.id.tv_refund_fee, "field 'tvRefundFee'");
    target.keyboardView = finder.castView(finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'"), R.id.keyboard_view, "field 'keyboardView'");
    return unbinder;
  }

  /**
   * Protected hook so a subclass can supply a different unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  /**
   * The clickable views are kept here, not read back from the target, because clearViews nulls the
   * target fields it would otherwise read them from.
   */
  protected static class ViewUnbinder<T extends RefundActivity> implements Unbinder {
    View tvRefundOnlineView;

    View tvRefundCashView;

    View tvRefundYueView;

    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the "already unbound" flag: it becomes null after the first unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    protected void clearViews(T target) {
      target.topviewRefund = null;
      this.tvRefundOnlineView.setOnClickListener(null);
      target.tvRefundOnline = null;
      this.tvRefundCashView.setOnClickListener(null);
      target.tvRefundCash = null;
      this.tvRefundYueView.setOnClickListener(null);
      target.tvRefundYue = null;
      target.tvShouldPay = null;
      target.ivCanInput = null;
      target.tvRefundFee = null;
      target.keyboardView = null;
    }
  }
}
