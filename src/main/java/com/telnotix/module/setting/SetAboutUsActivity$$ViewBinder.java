/*
 * Binds SetAboutUsActivity's title bar into its topviewAboutus field and undoes that binding. bind
 * looks the view up by id, casts it into the field and returns the unbinder that createUnbinder
 * builds. unbind sets the field to null and then clears its own target.
 */
package com.telnotix.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class SetAboutUsActivity$$ViewBinder<T extends SetAboutUsActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        View view;
        // If the id is absent, findRequiredView fails with an error that names this field.
        view = finder.findRequiredView(source, R.id.topview_aboutus, "field 'topviewAboutus'");
        target.topviewAboutus = finder.castView(view, R.id.topview_aboutus, "field 'topviewAboutus'");
        return unbinder;
    }

    protected SetAboutUsUnbinder<T> createUnbinder(T target) {
        return new SetAboutUsUnbinder<T>(target);
    }

    protected static class SetAboutUsUnbinder<T extends SetAboutUsActivity> implements Unbinder {
        private T target;

        protected SetAboutUsUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // Once target is null, a repeat call throws instead of touching the activity again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.topviewAboutus = null;
        }
    }
}
