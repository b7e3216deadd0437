/*
 * Binds ScanDialog's seven annotated view fields by resource id from an inflated view. It returns
 * an unbinder that later sets the same fields back to null.
 */
package com.telnotix.manager.paycenter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class ScanDialog$$ViewBinder<T extends ScanDialog> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first and keeps the target until unbind is called.
    ViewUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each lookup is required, so a layout without one of these ids makes binding fail instead of
    // leaving a null field.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_scan_bg, "field 'ivScanBg'");
    target.ivScanBg = finder.castView(view, R.id.iv_scan_bg, "field 'ivScanBg'");
    view = finder.findRequiredView(source, R.id.iv_scan_bar, "field 'ivScanBar'");
    target.ivScanBar = finder.castView(view, R.id.iv_scan_bar, "field 'ivScanBar'");
    view = finder.findRequiredView(source, R.id.fl_scan_area, "field 'flScanArea'");
    target.flScanArea = finder.castView(view, R.id.fl_scan_area, "field 'flScanArea'");
    view = finder.findRequiredView(source, R.id.tv_reason, "field 'tvReason'");
    target.tvReason = finder.castView(view, R.id.tv_reason, "field 'tvReason'");
    view = finder.findRequiredView(source, R.id.tv_scan_again, "field 'tvScanAgain'");
    target.tvScanAgain = finder.castView(view, R.id.tv_scan_again, "field 'tvScanAgain'");
    view = finder.findRequiredView(source, R.id.fl_reason_area, "field 'flReasonArea'");
    target.flReasonArea = finder.castView(view, R.id.fl_reason_area, "field 'flReasonArea'");
    return unbinder;
  }

  /**
   * Protected factory, so a subclass binder can supply its own unbinder.
   */
  protected ViewUnbinder<T> createUnbinder(T target) {
    return new ViewUnbinder<>(target);
  }

  protected static class ViewUnbinder<T extends ScanDialog> implements Unbinder {
    private T target;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind throws, because the first one cleared target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Must null exactly the fields that bind assigned.
     */
    protected void clearFields(T target) {
      target.tvTitle = null;
      target.ivScanBg = null;
      target.ivScanBar = null;
      target.flScanArea = null;
      target.tvReason = null;
      target.tvScanAgain = null;
      target.flReasonArea = null;
    }
  }
}
