/*
 * Connects StatisticTrendFragment to its layout. bind finds the required line chart in source and
 * stores it in lineChartStatisticsOrder, and the returned unbinder later sets that field back to
 * null. No click listeners are attached.
 */
package com.telnotix.module.statistics.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.github.mikephil.charting.charts.LineChart;

public class StatisticTrendFragment$$ViewBinder<T extends StatisticTrendFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    StatisticTrendFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Fails with the quoted description if the layout has no view with this id, and castView fails
    // if the view is not a LineChart.
    view = finder.findRequiredView(source, R.id.lineChart_statistics_order, "field 'lineChartStatisticsOrder'");
    target.lineChartStatisticsOrder = finder.castView(view, R.id.lineChart_statistics_order, "field 'lineChartStatisticsOrder'");
    return unbinder;
  }

  protected StatisticTrendFragmentUnbinder<T> createUnbinder(T target) {
    return new StatisticTrendFragmentUnbinder<T>(target);
  }

  protected static class StatisticTrendFragmentUnbinder<T extends StatisticTrendFragment> implements Unbinder {
    private T target;

    protected StatisticTrendFragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws on a second call, because target is cleared after the first release.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.lineChartStatisticsOrder = null;
    }
  }
}
