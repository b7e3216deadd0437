/*
 * Connects StatisticsActivity's header, its two tab underline views and its tab click handler to
 * the layout, and returns an Unbinder that removes them. The two tab labels get listeners that
 * forward to target.onClick but have no field, so the unbinder keeps those views in order to clear
 * their listeners later.
 */
package com.telnotix.module.statistics;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class StatisticsActivity$$ViewBinder<T extends StatisticsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    StatisticsUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.topviewStatistics = (TelnoTixTopView) finder.castView((View) finder.findRequiredView(source, R.id.topview_statistics, "field 'topviewStatistics'"), R.id.topview_statistics, "field 'topviewStatistics'");
    // Plain View fields need no cast, so the found view is assigned directly. A missing id still
    // fails here with the quoted field named.
    target.orderStatisticsLine = (View) finder.findRequiredView(source, R.id.order_statistics_line, "field 'orderStatisticsLine'");
    target.todayStatisticsLine = (View) finder.findRequiredView(source, R.id.today_statistics_line, "field 'todayStatisticsLine'");
    view = (View) finder.findRequiredView(source, R.id.tv_order_statistics, "method 'onClick'");
    unbinder.orderTabView = view;
    // The debouncing listener ignores rapid repeat taps; onClick tells the two tabs apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_today_statistics, "method 'onClick'");
    unbinder.todayTabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  protected StatisticsUnbinder<T> createUnbinder(T target) {
    return new StatisticsUnbinder<T>(target);
  }

  protected static class StatisticsUnbinder<T extends StatisticsActivity> implements Unbinder {
    private T target;

    View orderTabView;

    View todayTabView;

    protected StatisticsUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, because target is nulled after the first clear.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    /**
     * Nulls the three fields and detaches both tab listeners; the views themselves stay in the
     * layout.
     */
    protected void clearBindings(T target) {
      target.topviewStatistics = null;
      target.orderStatisticsLine = null;
      target.todayStatisticsLine = null;
      orderTabView.setOnClickListener(null);
      todayTabView.setOnClickListener(null);
    }
  }
}
