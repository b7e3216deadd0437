/*
 * Connects the activity's fields to views in its layout and wires the reset view's click to the
 * activity's onClick. bind looks up each required id in source, casts the view to the field's type
 * and stores it on the target, then returns an unbinder that keeps the target and the reset view.
 * Calling unbind on that object nulls the same fields and detaches the click listener, and a
 * second unbind call throws.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.kevin.keyboardview.TelnoTixKeyboardView;

public class ChoosePayNoGoodsActivity$$ViewBinder<T extends ChoosePayNoGoodsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so the reset view can be stored on it during binding;
    // createUnbinder is the hook a subclass can override to supply its own unbinder type.
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an exception naming the quoted field when the id is absent, and
    // castView fails when the view is not of the field's type, so a layout mismatch surfaces at
    // bind time rather than as a null later.
    target.topviewPaycenter = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.topview_paycenter,
        "field 'topviewPaycenter'"), R.id.topview_paycenter, "field 'topviewPaycenter'");
    target.keyboardtextviewShow = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.keyboardtextview_show,
        "field 'keyboardtextviewShow'"), R.id.keyboardtextview_show, "field 'keyboardtextviewShow'");
    target.keyboardtextviewTips = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.keyboardtextview_tips,
        "field 'keyboardtextviewTips'"), R.id.keyboardtextview_tips, "field 'keyboardtextviewTips'");
    target.keyboardView = (TelnoTixKeyboardView) finder.castView((View) finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'"), R.id.keyboard_view, "field 'keyboardView'");
    target.flPayInputview = (FrameLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_pay_inputview, "field 'flPayInputview'"), R.id.fl_pay_inputview, "field 'flPayInputview'");
    target.gvPaymentList = (GridView) finder.castView((View) finder.findRequiredView(source, R.id.gv_payment_list, "field 'gvPaymentList'"), R.id.gv_payment_list, "field 'gvPaymentList'");
    target.llPayChooseview = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_pay_chooseview, "field 'llPayChooseview'"), R.id.ll_pay_chooseview, "field 'llPayChooseview'");
    unbinder.resetButton = (View) finder.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    // DebouncingOnClickListener drops further clicks until the pending one has been handled, so a
    // fast double tap reaches target.onClick once.
    unbinder.resetButton.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    return new ViewBinderUnbinder<>(target);
  }

  protected static class ViewBinderUnbinder<T extends ChoosePayNoGoodsActivity> implements Unbinder {
    /**
     * Held only so clearFields can remove the listener that bind set on this view.
     */
    View resetButton;

    private T target;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target doubles as the bound flag: null means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    protected void clearFields(T target) {
      target.topviewPaycenter = null;
      target.keyboardtextviewShow = null;
      target.keyboardtextviewTips = null;
      target.keyboardView = null;
      target.flPayInputview = null;
      target.gvPaymentList = null;
      target.llPayChooseview = null;

      // Detaching the listener stops a late click from calling onClick on an activity whose view
      // fields are already null.
      resetButton.setOnClickListener(null);
    }
  }
}
