/*
 * Binds the customer center screen's views into an activity's fields and routes clicks on three
 * views (avatar frame, change password, sign-out) to the activity's onClick. It returns an
 * unbinder that reverses all of this. bind fills the four view fields and stores the three
 * clickable views on the unbinder; the unbinder's unbind nulls those fields and detaches the
 * listeners, and it may run only once.
 */
package com.telnotix.module.street.usercenter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class CustomerCenterActivity$$ViewBinder<T extends CustomerCenterActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be stored on it as it is found;
    // clearBindings needs those references to remove the listeners.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.topviewCustomerCenter = finder.castView(finder.findRequiredView(source, R.id.topview_customer_center, "field 'topviewCustomerCenter'"), R.id.topview_customer_center, "field 'topviewCustomerCenter'");
    target.customercenterImg = finder.castView(finder.findRequiredView(source, R.id.customercenter_img, "field 'customercenterImg'"), R.id.customercenter_img, "field 'customercenterImg'");
    target.customercenterUsername = finder.castView(finder.findRequiredView(source, R.id.customercenter_username, "field 'customercenterUsername'"), R.id.customercenter_username, "field 'customercenterUsername'");
    target.customercenterLevel = finder.castView(finder.findRequiredView(source, R.id.customercenter_level, "field 'customercenterLevel'"), R.id.customercenter_level, "field 'customercenterLevel'");
    view = finder.findRequiredView(source, R.id.fl_customercenter_img, "method 'onClick'");
    unbinder.avatarFrame = view;
    // Each listener is debounced and forwards to the single target.onClick, which tells the three
    // views apart by their id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.change_password, "method 'onClick'");
    unbinder.changePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.setting_exitLogin, "method 'onClick'");
    unbinder.exitLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected so a subclass binder can supply its own unbinder.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends CustomerCenterActivity> implements Unbinder {
    private T target;

    View avatarFrame;

    View changePasswordView;

    View exitLoginView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and fails here instead of clearing the views
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearBindings(target);
      target = null;
    }

    protected void clearBindings(T target) {
      target.topviewCustomerCenter = null;
      target.customercenterImg = null;
      target.customercenterUsername = null;
      target.customercenterLevel = null;

      // These three views are non-null here because bind assigns them before it returns the
      // unbinder.
      avatarFrame.setOnClickListener(null);
      changePasswordView.setOnClickListener(null);
      exitLoginView.setOnClickListener(null);
    }
  }
}
