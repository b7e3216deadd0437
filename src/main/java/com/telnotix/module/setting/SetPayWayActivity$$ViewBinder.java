/*
 * Binds SetPayWayActivity's title bar and its two check boxes to fields, and sends clicks on the
 * two pay-type rows to the activity's onClick. bind keeps both row views in the unbinder it
 * returns. unbind needs them again to remove their click listeners after the target's fields are
 * set to null.
 */
package com.telnotix.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyCheckBox;

public class SetPayWayActivity$$ViewBinder<T extends SetPayWayActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source) {
        // Kept as the concrete unbinder type rather than Unbinder, so the row views can be stored
        // in its fields.
        SetPayWayUnbinder<T> unbinder = createUnbinder(target);
        View view;
        view = finder.findRequiredView(source, R.id.topview_set_payway, "field 'topviewSetPayway'");
        target.topviewSetPayway = finder.castView(view, R.id.topview_set_payway, "field 'topviewSetPayway'");
        view = finder.findRequiredView(source, R.id.mcb_pay_type_koolpay, "field 'mcbPayTypeKoolpay'");
        target.mcbPayTypeKoolpay = finder.castView(view, R.id.mcb_pay_type_koolpay, "field 'mcbPayTypeKoolpay'");
        view = finder.findRequiredView(source, R.id.mcb_pay_type_shouqianba, "field 'mcbPayTypeShouqianba'");
        target.mcbPayTypeShouqianba = finder.castView(view, R.id.mcb_pay_type_shouqianba, "field 'mcbPayTypeShouqianba'");
        view = finder.findRequiredView(source, R.id.ll_pay_type_koolpay, "method 'onClick'");
        unbinder.koolpayView = view;
        // DebouncingOnClickListener drops a click that arrives before clicks are re-enabled after
        // the previous one, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_pay_type_shouqianba, "method 'onClick'");
        unbinder.shouqianbaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        return unbinder;
    }

    protected SetPayWayUnbinder<T> createUnbinder(T target) {
        return new SetPayWayUnbinder<T>(target);
    }

    protected static class SetPayWayUnbinder<T extends SetPayWayActivity> implements Unbinder {
        private T target;

        /**
         * Row views saved by bind. clearViews removes their listeners, so both must be set before
         * unbind runs.
         */
        View koolpayView;

        View shouqianbaView;

        protected SetPayWayUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            clearViews(target);
            target = null;
        }

        protected void clearViews(T target) {
            target.topviewSetPayway = null;
            target.mcbPayTypeKoolpay = null;
            target.mcbPayTypeShouqianba = null;

            // The listeners still refer to target, so removing them stops the rows from calling
            // into the unbound activity.
            koolpayView.setOnClickListener(null);
            shouqianbaView.setOnClickListener(null);
        }
    }
}
