/*
 * Binds the three required views of the pay-method screen into the activity's fields and returns
 * an unbinder that sets them back to null. bind asks the finder for each view by id, passing the
 * field name for its error text, and casts it to the field's type. The unbinder can release the
 * bindings only once.
 */
package com.telnotix.module.quickpay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class QuickChoosePayActivity$$ViewBinder<T extends QuickChoosePayActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ChoosePayUnbinder<T> unbinder = createUnbinder(target);
    target.topviewPaycenter = finder.castView(finder.findRequiredView(source, R.id.topview_paycenter, "field 'topviewPaycenter'"), R.id.topview_paycenter, "field 'topviewPaycenter'");
    target.tvOrderAmount = finder.castView(finder.findRequiredView(source, R.id.tv_order_amount, "field 'tvOrderAmount'"), R.id.tv_order_amount, "field 'tvOrderAmount'");
    target.lvPaycenter = finder.castView(finder.findRequiredView(source, R.id.lv_paycenter, "field 'lvPaycenter'"), R.id.lv_paycenter, "field 'lvPaycenter'");
    return unbinder;
  }

  /**
   * Subclasses can override this to supply their own unbinder, for example one that clears extra
   * bindings in unbindViews.
   */
  protected ChoosePayUnbinder<T> createUnbinder(T target) {
    return new ChoosePayUnbinder<>(target);
  }

  protected static class ChoosePayUnbinder<T extends QuickChoosePayActivity> implements Unbinder {
    private T target;

    protected ChoosePayUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so a second call fails loudly instead of passing
      // silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.topviewPaycenter = null;
      target.tvOrderAmount = null;
      target.lvPaycenter = null;
    }
  }
}
