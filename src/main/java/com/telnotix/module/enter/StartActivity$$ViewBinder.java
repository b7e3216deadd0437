/*
 * Binds StartActivity's startImg field to the required view R.id.start_img, casting it to
 * ImageView, and returns an Unbinder that nulls the field on unbind. The unbinder keeps the
 * activity only until unbind, and a second unbind throws IllegalStateException.
 */
package com.telnotix.module.enter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class StartActivity$$ViewBinder<T extends StartActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    StartActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.start_img, "field 'startImg'");
    target.startImg = finder.castView(view, R.id.start_img, "field 'startImg'");
    return unbinder;
  }

  protected StartActivityUnbinder<T> createUnbinder(T target) {
    return new StartActivityUnbinder<T>(target);
  }

  protected static class StartActivityUnbinder<T extends StartActivity> implements Unbinder {
    private T target;

    protected StartActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Guards against unbinding twice, since target is cleared after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.startImg = null;
    }
  }
}
