/*
 * Binds four view fields of SearchHistoryOrdersActivity and wires the cancel button to its
 * onClick, returning an unbinder that undoes both. The cancel view is kept on the unbinder rather
 * than on the activity, which has no field for it, so that unbind can still reach it to remove the
 * listener. bind looks up each view by id through the Finder and casts it wherever the field type
 * is narrower than View.
 */
package com.telnotix.module.orders;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class SearchHistoryOrdersActivity$$ViewBinder<T extends com.telnotix.module.orders.SearchHistoryOrdersActivity>
    implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    SearchHistoryUnbinder<T> unbinder = createUnbinder(target);
    // bgWColor is a plain View, so it needs no castView check.
    target.bgWColor = (View) finder.findRequiredView(source, R.id.bg_w_color, "field 'bgWColor'");
    target.etSearchInput = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_search_input, "field 'etSearchInput'"), R.id.et_search_input, "field 'etSearchInput'");
    target.flSearchTop = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.fl_search_top, "field 'flSearchTop'"), R.id.fl_search_top, "field 'flSearchTop'");
    target.llSearchBack = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_search_back, "field 'llSearchBack'"), R.id.ll_search_back, "field 'llSearchBack'");
    unbinder.cancelView = (View) finder.findRequiredView(source, R.id.tv_search_cancel, "method 'onClick'");
    // The debouncing listener drops rapid repeat clicks, so a double tap calls onClick once.
    unbinder.cancelView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected SearchHistoryUnbinder<T> createUnbinder(T target) {
    return new SearchHistoryUnbinder<T>(target);
  }

  protected static class SearchHistoryUnbinder<T extends com.telnotix.module.orders.SearchHistoryOrdersActivity> implements Unbinder {
    private T target;

    View cancelView;

    protected SearchHistoryUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.bgWColor = null;
      target.etSearchInput = null;
      target.flSearchTop = null;
      target.llSearchBack = null;

      // Removing the listener also drops the target captured by the anonymous click class.
      cancelView.setOnClickListener(null);
    }
  }
}
