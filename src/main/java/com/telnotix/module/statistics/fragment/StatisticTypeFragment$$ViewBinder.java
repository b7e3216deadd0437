/*
 * Connects StatisticTypeFragment to its layout. bind looks up three required views in source, a
 * chart view and two frame layouts, casts each to its field type and stores it on the target. The
 * returned unbinder keeps the target and sets all three fields back to null on unbind. No click
 * listeners are involved.
 */
package com.telnotix.module.statistics.fragment;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.module.statistics.view.MyChatView;

public class StatisticTypeFragment$$ViewBinder<T extends StatisticTypeFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    StatisticTypeFragmentUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup fails with the quoted description if the layout has no view with that id, and
    // castView fails if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.mChatV_statistic, "field 'mChatVStatistic'");
    target.mChatVStatistic = finder.castView(view, R.id.mChatV_statistic, "field 'mChatVStatistic'");
    view = finder.findRequiredView(source, R.id.layout_normal_pay, "field 'layoutNormalPay'");
    target.layoutNormalPay = finder.castView(view, R.id.layout_normal_pay, "field 'layoutNormalPay'");
    view = finder.findRequiredView(source, R.id.layout_shouqianba_pay, "field 'layoutShouqianbaPay'");
    target.layoutShouqianbaPay = finder.castView(view, R.id.layout_shouqianba_pay, "field 'layoutShouqianbaPay'");
    return unbinder;
  }

  protected StatisticTypeFragmentUnbinder<T> createUnbinder(T target) {
    return new StatisticTypeFragmentUnbinder<T>(target);
  }

  protected static class StatisticTypeFragmentUnbinder<T extends StatisticTypeFragment> implements Unbinder {
    private T target;

    protected StatisticTypeFragmentUnbinder(T target) {
      this.target = target;
    }

    /**
     * Throws on a second call, since target is set to null after the first release.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.mChatVStatistic = null;
      target.layoutNormalPay = null;
      target.layoutShouqianbaPay = null;
    }
  }
}
