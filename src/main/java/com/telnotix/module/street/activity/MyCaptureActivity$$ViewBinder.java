/*
 * Connects MyCaptureActivity to its layout. bind stores the status-bar spacer in target.llBar and
 * gives the album, lamp and explain views click listeners that forward the clicked view to
 * target.onClick. Those three views are kept in the returned unbinder. Calling unbind later clears
 * the field and detaches the listeners, so the views stop holding the activity.
 */
package com.telnotix.module.street.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class MyCaptureActivity$$ViewBinder<T extends MyCaptureActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    ViewBinderUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // castView casts the found view to the LinearLayout field type; the description string only
    // labels the error raised when a required view is absent.
    target.llBar = finder.castView(finder.findRequiredView(source, R.id.ll_bar, "field 'llBar'"), R.id.ll_bar, "field 'llBar'");
    view = finder.findRequiredView(source, R.id.iv_scan_use_album, "method 'onClick'");
    unbinder.albumButton = view;
    // The debouncing listener drops rapid repeat taps, so a double tap on one button reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.act_scan_item_lamp, "method 'onClick'");
    unbinder.lampButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = finder.findRequiredView(source, R.id.act_scan_item_explain, "method 'onClick'");
    unbinder.explainButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The caller must keep this unbinder; unbind is the only way to release the references
    // collected here.
    return unbinder;
  }

  /** Creates the unbinder for the target provided. Override to return subclass of
      {@link ViewBinderUnbinder} to customize unbind behavior. */
  protected ViewBinderUnbinder<T> createUnbinder(T target) {
    // Hook for subclasses that need extra cleanup; the default keeps the three clickable views and
    // the target.
    return new ViewBinderUnbinder<T>(target);
  }

  /** Simple unbinder that holds references to the views and the target. */
  protected static class ViewBinderUnbinder<T extends MyCaptureActivity> implements Unbinder {
    /**
     * Nulled by unbind, so it doubles as the flag that bindings are still live.
     */
    private T target;
    View albumButton;
    View lampButton;
    View explainButton;

    protected ViewBinderUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearViews(target);
      target = null;
    }

    /**
     * Removing the listeners matters because each anonymous listener captures the target activity.
     */
    protected void clearViews(T target) {
      target.llBar = null;
      albumButton.setOnClickListener(null);
      lampButton.setOnClickListener(null);
      explainButton.setOnClickListener(null);
    }
  }
}
