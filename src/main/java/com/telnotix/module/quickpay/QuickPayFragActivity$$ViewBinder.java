/*
 * Binds four views of the quick pay screen to the activity and sends their clicks to the
 * activity's onClick through debouncing listeners. Each view is looked up by id, and the two
 * selector TextViews are stored in the activity's fields. bind also keeps every view it finds in
 * the returned unbinder, so unbind can later remove the listeners and null those fields. unbind
 * works once per bind; a second call throws.
 */
package com.telnotix.module.quickpay;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class QuickPayFragActivity$$ViewBinder<T extends QuickPayFragActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so each view can be recorded on it as soon as it is found;
    // createUnbinder is the point where a subclass can supply its own unbinder.
    FragActivityUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails when the id is not in the layout, and the description string names
    // the field and method in that failure.
    View view = (View) finder.findRequiredView(source, R.id.top_select_left,
        "field 'topSelectLeft' and method 'onClick'");
    target.topSelectLeft = (TextView) finder.castView(view, R.id.top_select_left, "field 'topSelectLeft'");
    unbinder.topSelectLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.top_select_right,
        "field 'topSelectRight' and method 'onClick'");
    target.topSelectRight = (TextView) finder.castView(view, R.id.top_select_right, "field 'topSelectRight'");
    unbinder.topSelectRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    // The back and right views only get a click listener; the activity has no field for them, so
    // the unbinder is the only holder of these references.
    view = (View) finder.findRequiredView(source, R.id.top_view_left_back, "method 'onClick'");
    unbinder.backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.top_view_right, "method 'onClick'");
    unbinder.rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    return unbinder;
  }

  protected FragActivityUnbinder<T> createUnbinder(T target) {
    return new FragActivityUnbinder<>(target);
  }

  /**
   * Keeps each bound view so its listener can be removed, plus the target whose fields must be
   * cleared.
   */
  protected static class FragActivityUnbinder<T extends QuickPayFragActivity> implements Unbinder {
    View topSelectLeftView;
    View topSelectRightView;
    View backButtonView;
    View rightButtonView;
    private T target;

    protected FragActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // target is set to null after the first unbind, so this check makes a repeated call fail
      // instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Removing the listeners stops the views from calling back into the activity, and the two
     * fields set by bind are nulled.
     */
    protected void unbindViews(T target) {
      topSelectLeftView.setOnClickListener(null);
      target.topSelectLeft = null;
      topSelectRightView.setOnClickListener(null);
      target.topSelectRight = null;

      backButtonView.setOnClickListener(null);
      rightButtonView.setOnClickListener(null);
    }
  }
}
