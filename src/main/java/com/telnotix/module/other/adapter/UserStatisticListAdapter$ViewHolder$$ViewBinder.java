/*
 * Binds and clears the view fields of the statistics list's row holder for ButterKnife. bind looks
 * up each required view by id in the row and stores it in the holder, then returns an unbinder for
 * that holder. The unbinder nulls the same four fields and can be used once: a second unbind
 * throws because its target reference has already been dropped.
 */
package com.telnotix.module.other.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class UserStatisticListAdapter$ViewHolder$$ViewBinder<T extends UserStatisticListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, T target, Object source) {
    ViewHolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // viewColor is declared as a plain View, so it is stored without a cast.
    target.viewColor =finder.findRequiredView(source, R.id.view_color, "field 'viewColor'");
    view = finder.findRequiredView(source, R.id.tv_paymentName, "field 'tvPaymentName'");
    target.tvPaymentName = finder.castView(view, R.id.tv_paymentName, "field 'tvPaymentName'");
    view = finder.findRequiredView(source, R.id.tv_pay_count, "field 'tvPayCount'");
    target.tvPayCount = finder.castView(view, R.id.tv_pay_count, "field 'tvPayCount'");
    view = finder.findRequiredView(source, R.id.tv_pay_fee, "field 'tvPayFee'");
    target.tvPayFee = finder.castView(view, R.id.tv_pay_fee, "field 'tvPayFee'");
    return unbinder;
  }

  /**
   * Subclasses can override this to return an unbinder that clears further fields.
   */
  protected ViewHolderUnbinder<T> createUnbinder(T target) {
    return new ViewHolderUnbinder<T>(target);
  }

  protected static class ViewHolderUnbinder<T extends UserStatisticListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewHolderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.viewColor = null;
      target.tvPaymentName = null;
      target.tvPayCount = null;
      target.tvPayFee = null;
    }
  }
}
