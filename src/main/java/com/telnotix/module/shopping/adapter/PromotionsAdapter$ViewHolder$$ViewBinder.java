/*
 * Binds the four @BindView fields of a PromotionsAdapter.ViewHolder to views found in the given
 * source and returns an unbinder that clears them again. Each id is looked up as a required view,
 * so a missing id fails during bind, with the field name in the message, rather than later as a
 * null. The unbinder keeps the target until unbind, which nulls the fields and may run only once.
 */
package com.telnotix.module.shopping.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class PromotionsAdapter$ViewHolder$$ViewBinder<T extends PromotionsAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.favour_type, "field 'favourType'");
    target.favourType = finder.castView(view, R.id.favour_type, "field 'favourType'");
    view = finder.findRequiredView(source, R.id.favour_name, "field 'favourName'");
    target.favourName = finder.castView(view, R.id.favour_name, "field 'favourName'");
    view = finder.findRequiredView(source, R.id.favour_item, "field 'favourItem'");
    target.favourItem = finder.castView(view, R.id.favour_item, "field 'favourItem'");
    view = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    // bottomLine is declared as a plain View, so it is assigned without a cast step.
    target.bottomLine = view;
    return unbinder;
  }

  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends PromotionsAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first one set target to null.
      if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      this.target = null;
    }

    protected void unbindViews(T target) {
      target.favourType = null;
      target.favourName = null;
      target.favourItem = null;
      target.bottomLine = null;
    }
  }
}
