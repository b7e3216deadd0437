/*
 * Binds the six view fields of a CashPayActivity to views looked up by resource id in the given
 * source, and returns an unbinder that later nulls those same fields. The unbinder is created
 * first, through the overridable createUnbinder, and then each field is assigned via
 * findRequiredView and castView. A missing or wrongly typed view therefore fails with the quoted
 * field name in its message. The returned unbinder may be used once.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.kevin.keyboardview.TelnoTixKeyboardView;

public class CashPayActivity$$ViewBinder<T extends CashPayActivity> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // Created before any lookup, so a subclass overriding createUnbinder can supply its own
    // clearing logic.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    target.topviewCashpay = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.topview_cashpay, "field 'topviewCashpay'"), R.id.topview_cashpay, "field 'topviewCashpay'");
    target.tvShouldPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_should_pay, "field 'tvShouldPay'"), R.id.tv_should_pay, "field 'tvShouldPay'");
    target.tvRealPay = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'"), R.id.tv_real_pay, "field 'tvRealPay'");
    target.tvChange = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'"), R.id.tv_change, "field 'tvChange'");
    target.keyboardView = (TelnoTixKeyboardView) finder.castView((View) finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'"), R.id.keyboard_view, "field 'keyboardView'");
    target.payInputview = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.pay_inputview, "field 'payInputview'"), R.id.pay_inputview, "field 'payInputview'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends CashPayActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after clearing, so a second unbind call reaches this check and throws
      // instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must null the same six fields that bind assigns; a field added to bind but not here keeps
     * its view after unbinding.
     */
    protected void clearFields(T target) {
      target.topviewCashpay = null;
      target.tvShouldPay = null;
      target.tvRealPay = null;
      target.tvChange = null;
      target.keyboardView = null;
      target.payInputview = null;
    }
  }
}
