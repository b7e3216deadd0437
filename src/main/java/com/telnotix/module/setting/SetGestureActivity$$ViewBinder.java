/*
 * Binds SetGestureActivity's title bar into its topviewSetGesture field and later releases it.
 * bind finds and casts the required view and returns the unbinder that createUnbinder makes.
 * unbind nulls the field, then the unbinder's target.
 */
package com.telnotix.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class SetGestureActivity$$ViewBinder<T extends SetGestureActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        View view;
        // The quoted name ends up in the error that findRequiredView raises when the id is missing
        // from the layout.
        view = finder.findRequiredView(source, R.id.topview_set_gesture, "field 'topviewSetGesture'");
        target.topviewSetGesture = finder.castView(view, R.id.topview_set_gesture, "field 'topviewSetGesture'");
        return unbinder;
    }

    protected SetGestureUnbinder<T> createUnbinder(T target) {
        return new SetGestureUnbinder<T>(target);
    }

    protected static class SetGestureUnbinder<T extends SetGestureActivity> implements Unbinder {
        private T target;

        protected SetGestureUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Because target is cleared after the first call, a second unbind throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.topviewSetGesture = null;
        }
    }
}
