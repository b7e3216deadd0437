/*
 * Binds PrinterActivity's title bar into its topviewPrinter field and later clears it. bind finds
 * the view by id, casts it into the field and returns the unbinder from createUnbinder. A later
 * unbind sets the field to null and then drops the unbinder's own target reference.
 */
package com.telnotix.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class PrinterActivity$$ViewBinder<T extends PrinterActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        Unbinder unbinder = createUnbinder(target);
        View view;
        // The quoted field name is used in the error that findRequiredView raises when the layout
        // has no view with this id.
        view = finder.findRequiredView(source, R.id.topview_printer, "field 'topviewPrinter'");
        target.topviewPrinter = finder.castView(view, R.id.topview_printer, "field 'topviewPrinter'");
        return unbinder;
    }

    protected PrinterUnbinder<T> createUnbinder(T target) {
        return new PrinterUnbinder<T>(target);
    }

    protected static class PrinterUnbinder<T extends PrinterActivity> implements Unbinder {
        private T target;

        protected PrinterUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A second call finds target already null and throws, so each unbinder works once
            // only.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.topviewPrinter = null;
        }
    }
}
