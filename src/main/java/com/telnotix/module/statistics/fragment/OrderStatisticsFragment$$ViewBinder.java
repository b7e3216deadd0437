/*
 * Connects OrderStatisticsFragment to its layout. bind looks up the period text view and the left
 * and right arrow views in source, stores the text view on the target, and sends clicks on both
 * arrows to target.onClick. The returned unbinder keeps both arrow views, so that unbind can later
 * clear the target's field and detach both listeners.
 */
package com.telnotix.module.statistics.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class OrderStatisticsFragment$$ViewBinder<T extends OrderStatisticsFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    OrderStatisticsFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with the quoted description if the layout has no view with this id,
    // so every id used here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.tv_statistics_day, "field 'tvStatisticsDay'");
    target.tvStatisticsDay = finder.castView(view, R.id.tv_statistics_day, "field 'tvStatisticsDay'");
    view = finder.findRequiredView(source, R.id.iv_statistics_left, "method 'onClick'");
    unbinder.view2131296679 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before they are forwarded, and both
    // arrows share the target's single onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_statistics_right, "method 'onClick'");
    unbinder.view2131296680 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected OrderStatisticsFragmentUnbinder<T> createUnbinder(T target) {
    return new OrderStatisticsFragmentUnbinder<T>(target);
  }

  protected static class OrderStatisticsFragmentUnbinder<T extends OrderStatisticsFragment> implements Unbinder {
    private T target;

    View view2131296679;

    View view2131296680;

    protected OrderStatisticsFragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second call throws, because target is set to null after the first release.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.tvStatisticsDay = null;

      // Detaching the listeners stops later arrow clicks from reaching a fragment whose bindings
      // are cleared.
      view2131296679.setOnClickListener(null);
      view2131296680.setOnClickListener(null);
    }
  }
}
