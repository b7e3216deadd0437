/*
 * Binds the six view fields of a SelectDateDialog from an inflated layout and later clears them.
 * bind looks up each id in the source through the Finder, casts it where a concrete widget type is
 * needed, and assigns it to the target's package-private field. It returns an unbinder holding the
 * target. Calling unbind nulls the same six fields and drops the target, so a second unbind call
 * throws.
 */
package com.telnotix.component.wheel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class SelectDateDialog$$ViewBinder<T extends com.telnotix.component.wheel.SelectDateDialog> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before any lookup, but it is only returned once every required
        // view has been found.
        SelectDateDialog$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
        // The description string names the field in the error that findRequiredView raises when
        // the id is absent from the layout.
        target.ivClose = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.iv_close, "field 'ivClose'"), R.id.iv_close, "field 'ivClose'");
        target.tvStartDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_start_date, "field 'tvStartDate'"), R.id.tv_start_date, "field 'tvStartDate'");
        // The line views stay plain View, so they need no castView step.
        target.lineStartDate = (View) finder.findRequiredView(source, R.id.line_start_date, "field 'lineStartDate'");
        target.tvEndDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_end_date, "field 'tvEndDate'"), R.id.tv_end_date, "field 'tvEndDate'");
        target.lineEndDate = (View) finder.findRequiredView(source, R.id.line_end_date, "field 'lineEndDate'");
        target.tvSelectSure = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_select_sure, "field 'tvSelectSure'"), R.id.tv_select_sure, "field 'tvSelectSure'");
        return unbinder;
    }

    /**
     * This is a protected hook, so a subclass can return an unbinder that clears extra fields.
     */
    protected com.telnotix.component.wheel.SelectDateDialog$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
        return new com.telnotix.component.wheel.SelectDateDialog$$ViewBinder.InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends com.telnotix.component.wheel.SelectDateDialog> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means unbind has already run.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearViews(this.target);
                this.target = null;
            }
        }

        /**
         * This must list the same fields that bind assigns. A field left out here keeps its view
         * after unbind.
         */
        protected void clearViews(T target) {
            target.ivClose = null;
            target.tvStartDate = null;
            target.lineStartDate = null;
            target.tvEndDate = null;
            target.lineEndDate = null;
            target.tvSelectSure = null;
        }
    }
}
