/*
 * Wires the views of the advanced quick-pay layout into QuickAdvancedPayFragment and returns an
 * Unbinder that undoes the wiring later. bind looks up each required view by id, casts it to the
 * field's type and stores it on the target, then hooks the confirm button to the fragment's
 * onClick. The Unbinder keeps the target and the confirm view. unbind must run once per bind, and
 * after it the fragment's view fields are null and the button has no listener.
 */
package com.telnotix.module.quickpay.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.MyListView;
import com.telnotix.component.view.MySwitch;

public class QuickAdvancedPayFragment$$ViewBinder<T extends QuickAdvancedPayFragment> implements ViewBinder<T> {
  /**
   * Every lookup is required, so a layout missing one of these ids fails here. The error carries
   * the quoted field or method name. The cast also fails if a view's class does not match the
   * field type.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    QuickAdvancedPayFragment$$ViewBinder.AdvancedPayUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.et_should_pay, "field 'etShouldPay'");
    target.etShouldPay = finder.castView(view, R.id.et_should_pay, "field 'etShouldPay'");
    view = finder.findRequiredView(source, R.id.msw_exclude_fee, "field 'mswExcludeFee'");
    target.mswExcludeFee = finder.castView(view, R.id.msw_exclude_fee, "field 'mswExcludeFee'");
    view = finder.findRequiredView(source, R.id.et_exclude_fee, "field 'etExcludeFee'");
    target.etExcludeFee = finder.castView(view, R.id.et_exclude_fee, "field 'etExcludeFee'");
    view = finder.findRequiredView(source, R.id.ll_exclude_fee, "field 'llExcludeFee'");
    target.llExcludeFee = finder.castView(view, R.id.ll_exclude_fee, "field 'llExcludeFee'");
    view = finder.findRequiredView(source, R.id.mlv_activity_list, "field 'mlvActivityList'");
    target.mlvActivityList = finder.castView(view, R.id.mlv_activity_list, "field 'mlvActivityList'");
    view = finder.findRequiredView(source, R.id.ll_activity_part, "field 'llActivityPart'");
    target.llActivityPart = finder.castView(view, R.id.ll_activity_part, "field 'llActivityPart'");
    view = finder.findRequiredView(source, R.id.tv_discount_fee, "field 'tvDiscountFee'");
    target.tvDiscountFee = finder.castView(view, R.id.tv_discount_fee, "field 'tvDiscountFee'");
    view = finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'");
    target.tvRealPay = finder.castView(view, R.id.tv_real_pay, "field 'tvRealPay'");
    // The confirm view is saved on the unbinder because clearFields must remove this listener. The
    // debouncing listener ignores clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can return its own unbinder type with extra cleanup.
   */
  protected QuickAdvancedPayFragment$$ViewBinder.AdvancedPayUnbinder<T> createUnbinder(T target) {
    return new QuickAdvancedPayFragment$$ViewBinder.AdvancedPayUnbinder<T>(target);
  }

  protected static class AdvancedPayUnbinder<T extends QuickAdvancedPayFragment> implements Unbinder {
    private T target;

    View sureView;

    protected AdvancedPayUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after clearing, so a second unbind throws instead of clearing again.
      // The fragment calls this once, from onDestroyView.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.etShouldPay = null;
      target.mswExcludeFee = null;
      target.etExcludeFee = null;
      target.llExcludeFee = null;
      target.mlvActivityList = null;
      target.llActivityPart = null;
      target.tvDiscountFee = null;
      target.tvRealPay = null;

      sureView.setOnClickListener(null);
    }
  }
}
