/*
 * Wires the views of the simple quick-pay layout into QuickSimplePayFragment and returns an
 * Unbinder for undoing it. bind finds each required view by id, casts it to the field's type and
 * assigns it. It then routes clicks on the reset icon and the confirm button to the same
 * onClick(View), which tells them apart by view id. The Unbinder keeps the target plus both
 * clickable views, so a single unbind call can null the fields and detach both listeners.
 */
package com.telnotix.module.quickpay.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.kevin.keyboardview.TelnoTixKeyboardView;

public class QuickSimplePayFragment$$ViewBinder<T extends QuickSimplePayFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    QuickSimplePayFragment$$ViewBinder.SimplePayUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.keyboardtextview_show, "field 'keyboardtextviewShow'");
    target.keyboardtextviewShow = finder.castView(view, R.id.keyboardtextview_show, "field 'keyboardtextviewShow'");
    view = finder.findRequiredView(source, R.id.keyboardtextview_tips, "field 'keyboardtextviewTips'");
    target.keyboardtextviewTips = finder.castView(view, R.id.keyboardtextview_tips, "field 'keyboardtextviewTips'");
    view = finder.findRequiredView(source, R.id.fl_keyboard_top, "field 'flKeyboardTop'");
    target.flKeyboardTop = finder.castView(view, R.id.fl_keyboard_top, "field 'flKeyboardTop'");
    view = finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'");
    target.keyboardView = finder.castView(view, R.id.keyboard_view, "field 'keyboardView'");
    view = finder.findRequiredView(source, R.id.fl_pay_inputview, "field 'flPayInputview'");
    target.flPayInputview = finder.castView(view, R.id.fl_pay_inputview, "field 'flPayInputview'");
    view = finder.findRequiredView(source, R.id.tv_money_paid, "field 'tvMoneyPaid'");
    target.tvMoneyPaid = finder.castView(view, R.id.tv_money_paid, "field 'tvMoneyPaid'");
    view = finder.findRequiredView(source, R.id.tv_should_pay, "field 'tvShouldPay'");
    target.tvShouldPay = finder.castView(view, R.id.tv_should_pay, "field 'tvShouldPay'");
    view = finder.findRequiredView(source, R.id.tv_discount_fee, "field 'tvDiscountFee'");
    target.tvDiscountFee = finder.castView(view, R.id.tv_discount_fee, "field 'tvDiscountFee'");
    view = finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'");
    target.tvRealPay = finder.castView(view, R.id.tv_real_pay, "field 'tvRealPay'");
    view = finder.findRequiredView(source, R.id.ll_pay_confirm, "field 'llPayConfirm'");
    target.llPayConfirm = finder.castView(view, R.id.ll_pay_confirm, "field 'llPayConfirm'");
    // The reset and confirm views are stored on the unbinder because clearFields must remove their
    // listeners; neither has a field on the fragment. Both debouncing listeners pass the clicked
    // view through, so the fragment's switch on its id works.
    view = finder.findRequiredView(source, R.id.iv_reset, "method 'onClick'");
    unbinder.resetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sure, "method 'onClick'");
    unbinder.sureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own unbinder.
   */
  protected QuickSimplePayFragment$$ViewBinder.SimplePayUnbinder<T> createUnbinder(T target) {
    return new QuickSimplePayFragment$$ViewBinder.SimplePayUnbinder<T>(target);
  }

  protected static class SimplePayUnbinder<T extends QuickSimplePayFragment> implements Unbinder {
    private T target;

    View resetView;

    View sureView;

    protected SimplePayUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target is nulled after the first. The fragment calls this
      // once per bind, from onDestroyView.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * The fields are nulled so the fragment holds no views after its view is destroyed. The next
     * bind sets them again.
     */
    protected void clearFields(T target) {
      target.keyboardtextviewShow = null;
      target.keyboardtextviewTips = null;
      target.flKeyboardTop = null;
      target.keyboardView = null;
      target.flPayInputview = null;
      target.tvMoneyPaid = null;
      target.tvShouldPay = null;
      target.tvDiscountFee = null;
      target.tvRealPay = null;
      target.llPayConfirm = null;

      resetView.setOnClickListener(null);
      sureView.setOnClickListener(null);
    }
  }
}
