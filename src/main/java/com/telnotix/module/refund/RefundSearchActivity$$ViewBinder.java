/*
 * Puts RefundSearchActivity's layout views into its fields and sends clicks on four views to its
 * single onClick method. It returns an ActivityUnbinder that undoes both. Every view is looked up
 * as required, so bind has to run after the activity's content view is set. unbind then clears the
 * fields and the four listeners; calling it a second time throws.
 */
package com.telnotix.module.refund;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class RefundSearchActivity$$ViewBinder<T extends RefundSearchActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so that each clickable view can be stored on it as soon as
        // it is bound.
        ActivityUnbinder<T> unbinder = createUnbinder(target);
        target.topviewRefund = finder.castView(finder.findRequiredView(source, R.id.topview_refund, "field 'topviewRefund'"), R.id.topview_refund, "field 'topviewRefund'");
        View view;
        // The description names both the field and the method, so an error for a missing view
        // shows which binding needed it.
        view = finder.findRequiredView(source, R.id.tv_type_order_sn, "field 'tvTypeOrderSn' and method 'onClick'");
        target.tvTypeOrderSn = finder.castView(view, R.id.tv_type_order_sn, "field 'tvTypeOrderSn'");
        unbinder.orderSnView = view;
        // Each listener forwards to target.onClick, which tells the views apart by id. The
        // debouncing base class drops rapid repeat taps before doClick runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_type_trade_sn, "field 'tvTypeTradeSn' and method 'onClick'");
        target.tvTypeTradeSn = finder.castView(view, R.id.tv_type_trade_sn, "field 'tvTypeTradeSn'");
        unbinder.tradeSnView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etSearchInput = finder.castView(finder.findRequiredView(source, R.id.et_search_input, "field 'etSearchInput'"), R.id.et_search_input, "field 'etSearchInput'");
        // The activity has no field for the scan or search view, so this reference is the only way
        // to reach them later and clear their listeners.
        view = finder.findRequiredView(source, R.id.iv_search_scan, "method 'onClick'");
        unbinder.scanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_order_search, "method 'onClick'");
        unbinder.searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected ActivityUnbinder<T> createUnbinder(T target) {
        return new ActivityUnbinder<T>(target);
    }

    /**
     * Keeps the activity and the four views that got click listeners. A null target means the
     * bindings have been cleared.
     */
    protected static class ActivityUnbinder<T extends RefundSearchActivity> implements Unbinder {
        private T target;

        View orderSnView;

        View tradeSnView;

        View scanView;

        View searchView;

        protected ActivityUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        /**
         * Detaching every click listener stops the views from calling back into the activity after
         * unbind.
         */
        protected void unbindViews(T target) {
            target.topviewRefund = null;
            orderSnView.setOnClickListener(null);
            target.tvTypeOrderSn = null;
            tradeSnView.setOnClickListener(null);
            target.tvTypeTradeSn = null;
            target.etSearchInput = null;
            scanView.setOnClickListener(null);
            searchView.setOnClickListener(null);
        }
    }
}
