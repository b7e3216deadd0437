/*
 * Binds StartOtherActivity's two view fields: startImg is cast to ImageView, while startBg is
 * assigned as a plain View because its field needs no cast. The returned Unbinder nulls both
 * fields once and throws IllegalStateException on a second unbind.
 */
package com.telnotix.module.enter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class StartOtherActivity$$ViewBinder<T extends StartOtherActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    StartOtherActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.start_img, "field 'startImg'");
    target.startImg = finder.castView(view, R.id.start_img, "field 'startImg'");
    // Still a required lookup, so a layout without start_bg fails during bind.
    view = finder.findRequiredView(source, R.id.start_bg, "field 'startBg'");
    target.startBg = view;
    return unbinder;
  }

  protected StartOtherActivityUnbinder<T> createUnbinder(T target) {
    return new StartOtherActivityUnbinder<T>(target);
  }

  protected static class StartOtherActivityUnbinder<T extends StartOtherActivity> implements Unbinder {
    private T target;

    protected StartOtherActivityUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Target is dropped after the first call, which is what makes a repeat call throw.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    protected void unbindViews(T target) {
      target.startImg = null;
      target.startBg = null;
    }
  }
}
