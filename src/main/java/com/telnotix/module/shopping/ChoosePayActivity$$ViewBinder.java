/*
 * Binds the four view fields of a ChoosePayActivity by looking up each id through the Finder and
 * casting it to the field's type. It returns an unbinder that keeps the target and sets those same
 * fields back to null. bind must run before the fields are used, and unbind may run only once.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class ChoosePayActivity$$ViewBinder<T extends ChoosePayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    Object view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field in that failure.
    view = finder.findRequiredView(source, R.id.topview_paycenter, "field 'topviewPaycenter'");
    target.topviewPaycenter = (TelnoTixTopView) finder.castView((View) view, R.id.topview_paycenter, "field 'topviewPaycenter'");
    view = finder.findRequiredView(source, R.id.tv_order_amount, "field 'tvOrderAmount'");
    target.tvOrderAmount = (TextView) finder.castView((View) view, R.id.tv_order_amount, "field 'tvOrderAmount'");
    view = finder.findRequiredView(source, R.id.lv_paycenter, "field 'lvPaycenter'");
    target.lvPaycenter = (ListView) finder.castView((View) view, R.id.lv_paycenter, "field 'lvPaycenter'");
    view = finder.findRequiredView(source, R.id.tv_pay_tax_fee, "field 'tvPayTaxFee'");
    target.tvPayTaxFee = (TextView) finder.castView((View) view, R.id.tv_pay_tax_fee, "field 'tvPayTaxFee'");
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ChoosePayActivity> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of clearing
      // again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindFields(target);
      target = null;
    }

    /**
     * Must clear exactly the four fields that bind assigns.
     */
    protected void unbindFields(T target) {
      target.topviewPaycenter = null;
      target.tvOrderAmount = null;
      target.lvPaycenter = null;
      target.tvPayTaxFee = null;
    }
  }
}
