/*
 * Binds SetDefaultActivity's title bar into its topviewSetDefault field and clears it again on
 * unbind. bind finds the required view, casts it into the field and returns the unbinder from
 * createUnbinder. unbind nulls that field first and then the unbinder's own target.
 */
package com.telnotix.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class SetDefaultActivity$$ViewBinder<T extends SetDefaultActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        View view;
        // A layout without this id makes findRequiredView fail with a message naming the field.
        view = finder.findRequiredView(source, R.id.topview_set_default, "field 'topviewSetDefault'");
        target.topviewSetDefault = finder.castView(view, R.id.topview_set_default, "field 'topviewSetDefault'");
        return unbinder;
    }

    protected SetDefaultUnbinder<T> createUnbinder(T target) {
        return new SetDefaultUnbinder<T>(target);
    }

    protected static class SetDefaultUnbinder<T extends SetDefaultActivity> implements Unbinder {
        private T target;

        protected SetDefaultUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A repeated unbind throws rather than clearing a target it no longer holds.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.topviewSetDefault = null;
        }
    }
}
