/*
 * Looks up the six row views of a quick-pay activity item by resource id inside a given source and
 * stores them in the matching ViewHolder fields. It then returns an unbinder that can null those
 * fields again. bind creates the unbinder first, fills the fields in layout order and returns it.
 * The unbinder keeps the holder until unbind clears it, so a holder can be cleared once per bind.
 */
package com.telnotix.module.quickpay.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.MyCheckBox;

public class QuickPayActivityListAdapter$ViewHolder$$ViewBinder<T extends QuickPayActivityListAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    QuickPayActivityListAdapter$ViewHolder$$ViewBinder.HolderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is absent from source, so every one of these ids must
    // exist in the row layout; castView then converts the found view to the field's declared type.
    view = finder.findRequiredView(source, R.id.tv_activity_type, "field 'tvActivityType'");
    target.tvActivityType = finder.castView(view, R.id.tv_activity_type, "field 'tvActivityType'");
    view = finder.findRequiredView(source, R.id.tv_activity_name, "field 'tvActivityName'");
    target.tvActivityName = finder.castView(view, R.id.tv_activity_name, "field 'tvActivityName'");
    view = finder.findRequiredView(source, R.id.tv_activity_discount, "field 'tvActivityDiscount'");
    target.tvActivityDiscount = finder.castView(view, R.id.tv_activity_discount, "field 'tvActivityDiscount'");
    view = finder.findRequiredView(source, R.id.tv_activity_useless, "field 'tvActivityUseless'");
    target.tvActivityUseless = finder.castView(view, R.id.tv_activity_useless, "field 'tvActivityUseless'");
    view = finder.findRequiredView(source, R.id.mcb_activity, "field 'mcbActivity'");
    target.mcbActivity = finder.castView(view, R.id.mcb_activity, "field 'mcbActivity'");
    // bottomLine is typed as plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.bottomLine = view;
    return unbinder;
  }

  /**
   * Overridable hook so a subclass binder can return its own unbinder subclass with extra
   * clearing.
   */
  protected QuickPayActivityListAdapter$ViewHolder$$ViewBinder.HolderUnbinder<T> createUnbinder(T target) {
    return new QuickPayActivityListAdapter$ViewHolder$$ViewBinder.HolderUnbinder<T>(target);
  }

  protected static class HolderUnbinder<T extends QuickPayActivityListAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected HolderUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Because target is nulled after clearing, a second unbind call hits this check and throws
      // instead of doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Resets exactly the fields that bind assigned, leaving the holder with no view references.
     */
    protected void clearFields(T target) {
      target.tvActivityType = null;
      target.tvActivityName = null;
      target.tvActivityDiscount = null;
      target.tvActivityUseless = null;
      target.mcbActivity = null;
      target.bottomLine = null;
    }
  }
}
