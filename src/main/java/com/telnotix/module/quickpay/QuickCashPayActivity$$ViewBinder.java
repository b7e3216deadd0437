/*
 * Binds the cash payment screen's five view fields for ButterKnife: the top bar, the amount due,
 * amount paid and change labels, and the number keyboard. Each view is looked up by id as a
 * required view and cast to its field's type before being stored on the activity. The returned
 * unbinder nulls the same five fields and works only once; a second unbind throws because it has
 * already dropped its target.
 */
package com.telnotix.module.quickpay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.kevin.keyboardview.TelnoTixKeyboardView;

public class QuickCashPayActivity$$ViewBinder<T extends QuickCashPayActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Every lookup is a required one, so a layout missing any of these ids makes bind fail instead
    // of leaving a null field.
    view = finder.findRequiredView(source, R.id.topview_cashpay, "field 'topviewCashpay'");
    target.topviewCashpay = finder.castView(view, R.id.topview_cashpay, "field 'topviewCashpay'");
    view = finder.findRequiredView(source, R.id.tv_should_pay, "field 'tvShouldPay'");
    target.tvShouldPay = finder.castView(view, R.id.tv_should_pay, "field 'tvShouldPay'");
    view = finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'");
    target.tvRealPay = finder.castView(view, R.id.tv_real_pay, "field 'tvRealPay'");
    view = finder.findRequiredView(source, R.id.tv_change, "field 'tvChange'");
    target.tvChange = finder.castView(view, R.id.tv_change, "field 'tvChange'");
    view = finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'");
    target.keyboardView = finder.castView(view, R.id.keyboard_view, "field 'keyboardView'");
    return unbinder;
  }

  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends QuickCashPayActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    /**
     * Dropping target after clearing the fields means a held unbinder no longer keeps the activity
     * reachable.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.topviewCashpay = null;
      target.tvShouldPay = null;
      target.tvRealPay = null;
      target.tvChange = null;
      target.keyboardView = null;
    }
  }
}
