/*
 * Binds nine required views of the order detail screen and wires the print button's click to the
 * activity's onClick. The print button is not a field, so the unbinder keeps it and removes its
 * listener on unbind along with nulling the fields. As in other ButterKnife binders,
 * findRequiredView is given a description used in its error text.
 */
package com.telnotix.module.quickpay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class QuickPayDetailActivity$$ViewBinder<T extends QuickPayDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    DetailUnbinder<T> unbinder = createUnbinder(target);
    target.topviewOrderdetail = finder.castView(finder.findRequiredView(source, R.id.topview_orderdetail, "field 'topviewOrderdetail'"), R.id.topview_orderdetail, "field 'topviewOrderdetail'");
    target.tvMoneyPaid = finder.castView(finder.findRequiredView(source, R.id.tv_money_paid, "field 'tvMoneyPaid'"), R.id.tv_money_paid, "field 'tvMoneyPaid'");
    target.tvPayTime = finder.castView(finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'"), R.id.tv_pay_time, "field 'tvPayTime'");
    target.tvPayName = finder.castView(finder.findRequiredView(source, R.id.tv_pay_name, "field 'tvPayName'"), R.id.tv_pay_name, "field 'tvPayName'");
    target.tvOrderSn = finder.castView(finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'"), R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvDiscountFee = finder.castView(finder.findRequiredView(source, R.id.tv_discount_fee, "field 'tvDiscountFee'"), R.id.tv_discount_fee, "field 'tvDiscountFee'");
    target.tvShouldPay = finder.castView(finder.findRequiredView(source, R.id.tv_should_pay, "field 'tvShouldPay'"), R.id.tv_should_pay, "field 'tvShouldPay'");
    target.tvRealPay = finder.castView(finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'"), R.id.tv_real_pay, "field 'tvRealPay'");
    target.tvCashierName = finder.castView(finder.findRequiredView(source, R.id.tv_cashier_name, "field 'tvCashierName'"), R.id.tv_cashier_name, "field 'tvCashierName'");
    View view;
    // The description names the method, because this view exists only to carry the click handler.
    view = finder.findRequiredView(source, R.id.tv_detail_print, "method 'onClick'");
    // Stored on the unbinder so unbindViews can later remove the listener.
    unbinder.printView = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so one tap triggers at most one print
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder.
   */
  protected DetailUnbinder<T> createUnbinder(T target) {
    return new DetailUnbinder<>(target);
  }

  protected static class DetailUnbinder<T extends QuickPayDetailActivity> implements Unbinder {
    private T target;

    View printView;

    protected DetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws because the target was already set to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.topviewOrderdetail = null;
      target.tvMoneyPaid = null;
      target.tvPayTime = null;
      target.tvPayName = null;
      target.tvOrderSn = null;
      target.tvDiscountFee = null;
      target.tvShouldPay = null;
      target.tvRealPay = null;
      target.tvCashierName = null;

      // Removing the listener drops the anonymous listener, which holds a reference to the target
      // activity.
      printView.setOnClickListener(null);
    }
  }
}
