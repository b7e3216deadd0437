/*
 * Binds the three views of SK_FingerPrintSettingActivity to its fields and returns an unbinder
 * that sets them to null again. bind finds each required id, casts the view to the field's type
 * and stores it on the target. unbind may be called only once.
 */
package com.telnotix.module.lock;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class SK_FingerPrintSettingActivity$$ViewBinder<T extends SK_FingerPrintSettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.topview_fingerprint, "field 'topviewFingerprint'");
    target.topviewFingerprint = finder.castView(view, R.id.topview_fingerprint, "field 'topviewFingerprint'");
    view = finder.findRequiredView(source, R.id.tv_lock, "field 'tvLock'");
    target.tvLock = finder.castView(view, R.id.tv_lock, "field 'tvLock'");
    view = finder.findRequiredView(source, R.id.cb_lock, "field 'cbLock'");
    target.cbLock = finder.castView(view, R.id.cb_lock, "field 'cbLock'");
    return unbinder;
  }

  /**
   * Protected so a subclass can return its own ActivityUnbinder, for example one whose unbindViews
   * clears more fields.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  protected static class ActivityUnbinder<T extends SK_FingerPrintSettingActivity> implements Unbinder {
    private T target;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is set to null after the first unbind, so a second call throws instead of clearing
      // the fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Clears exactly the three fields that bind set. It is protected so a subclass can add its own
     * fields.
     */
    protected void unbindViews(T target) {
      target.topviewFingerprint = null;
      target.tvLock = null;
      target.cbLock = null;
    }
  }
}
