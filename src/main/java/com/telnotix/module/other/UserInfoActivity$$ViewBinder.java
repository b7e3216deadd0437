/*
 * Binds UserInfoActivity's annotated view fields and its sign-out click for ButterKnife. bind
 * finds each view by id in source, casts it to the field's type and stores it on the target. The
 * quoted strings name the field or method in the error raised when a view is missing or has the
 * wrong type. The ViewUnbinder it returns keeps the sign-out view, so unbind can detach that
 * listener later.
 */
package com.telnotix.module.other;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.imagecircle.CircleImage;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyGridView;

public class UserInfoActivity$$ViewBinder<T extends com.telnotix.module.other.UserInfoActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    UserInfoActivity$$ViewBinder.ViewUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topview_userinfo, "field 'topviewUserinfo'");
    target.topviewUserinfo = (TelnoTixTopView) finder.castView(view, R.id.topview_userinfo, "field 'topviewUserinfo'");
    view = finder.findRequiredView(source, R.id.civ_staff, "field 'civStaff'");
    target.civStaff = (CircleImage) finder.castView(view, R.id.civ_staff, "field 'civStaff'");
    view = finder.findRequiredView(source, R.id.tv_staff_num, "field 'tvStaffNum'");
    target.tvStaffNum = (TextView) finder.castView(view, R.id.tv_staff_num, "field 'tvStaffNum'");
    view = finder.findRequiredView(source, R.id.tv_staff_name, "field 'tvStaffName'");
    target.tvStaffName = (TextView) finder.castView(view, R.id.tv_staff_name, "field 'tvStaffName'");
    view = finder.findRequiredView(source, R.id.tv_order_count, "field 'tvOrderCount'");
    target.tvOrderCount = (TextView) finder.castView(view, R.id.tv_order_count, "field 'tvOrderCount'");
    view = finder.findRequiredView(source, R.id.tv_order_total_fee, "field 'tvOrderTotalFee'");
    target.tvOrderTotalFee = (TextView) finder.castView(view, R.id.tv_order_total_fee, "field 'tvOrderTotalFee'");
    view = finder.findRequiredView(source, R.id.mgv_statistic, "field 'mgvStatistic'");
    target.mgvStatistic = (MyGridView) finder.castView(view, R.id.mgv_statistic, "field 'mgvStatistic'");
    view = finder.findRequiredView(source, R.id.tv_user_last_login, "field 'tvUserLastLogin'");
    target.tvUserLastLogin = (TextView) finder.castView(view, R.id.tv_user_last_login, "field 'tvUserLastLogin'");
    view = finder.findRequiredView(source, R.id.tv_user_logintime, "field 'tvUserLogintime'");
    target.tvUserLogintime = (TextView) finder.castView(view, R.id.tv_user_logintime, "field 'tvUserLogintime'");
    // The sign-out view is kept on the unbinder, not on the target, because the target has no
    // field for it and unbind must still clear its listener.
    view = finder.findRequiredView(source, R.id.tv_sign_out, "method 'onClick'");
    viewBinding.signOutView = view;
    // DebouncingOnClickListener lets one click through at a time and passes it to target.onClick,
    // which takes no arguments.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
    return viewBinding;
  }

  /**
   * A separate method, so a subclass can supply its own ViewUnbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<T>(target);
  }

  protected static class ViewUnbinder<T extends com.telnotix.module.other.UserInfoActivity> implements Unbinder {
    private T target;

    View signOutView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call is rejected because the first one set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      this.target = null;
    }

    /**
     * Nulls every bound field, so the activity stops holding the views, and removes the click
     * listener that calls back into the target.
     */
    protected void releaseViews(T target) {
      target.topviewUserinfo = null;
      target.civStaff = null;
      target.tvStaffNum = null;
      target.tvStaffName = null;
      target.tvOrderCount = null;
      target.tvOrderTotalFee = null;
      target.mgvStatistic = null;
      target.tvUserLastLogin = null;
      target.tvUserLogintime = null;
      signOutView.setOnClickListener(null);
    }
  }
}
