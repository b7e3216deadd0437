/*
 * Fills the eight view fields of one refund-record row's RefundRecordListAdapter.ViewHolder. It
 * fails at bind time if the row layout lacks any of them. llOrderRecord is cast to LinearLayout,
 * while the two divider lines stay plain Views. The returned RecordViewHolderUnbinder nulls all
 * eight fields on its first unbind and throws on any later call.
 */
package com.telnotix.module.refund.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class RefundRecordListAdapter$ViewHolder$$ViewBinder<T extends RefundRecordListAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // No click listeners are set here. The row's click handler is attached by the adapter in
        // getView, so the unbinder keeps no view references.
        RecordViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.tvOrderSn = finder.castView(finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'"), R.id.tv_order_sn, "field 'tvOrderSn'");
        target.tvOrderStatus = finder.castView(finder.findRequiredView(source, R.id.tv_order_status, "field 'tvOrderStatus'"), R.id.tv_order_status, "field 'tvOrderStatus'");
        target.tvOrderTime = finder.castView(finder.findRequiredView(source, R.id.tv_order_time, "field 'tvOrderTime'"), R.id.tv_order_time, "field 'tvOrderTime'");
        target.tvOrderPayway = finder.castView(finder.findRequiredView(source, R.id.tv_order_payway, "field 'tvOrderPayway'"), R.id.tv_order_payway, "field 'tvOrderPayway'");
        target.tvOrderFee = finder.castView(finder.findRequiredView(source, R.id.tv_order_fee, "field 'tvOrderFee'"), R.id.tv_order_fee, "field 'tvOrderFee'");
        // castView checks the found view against the field type, so this id must be a LinearLayout
        // in the row layout.
        target.llOrderRecord = finder.castView(finder.findRequiredView(source, R.id.ll_order_record, "field 'llOrderRecord'"), R.id.ll_order_record, "field 'llOrderRecord'");
        target.bottomShortLine = finder.findRequiredView(source, R.id.bottom_short_line, "field 'bottomShortLine'");
        target.bottomLongLine = finder.findRequiredView(source, R.id.bottom_long_line, "field 'bottomLongLine'");
        return unbinder;
    }

    protected RecordViewHolderUnbinder<T> createUnbinder(T target) {
        return new RecordViewHolderUnbinder<T>(target);
    }

    /**
     * The target reference is its only state; clearing it to null is what makes a repeated unbind
     * detectable.
     */
    protected static class RecordViewHolderUnbinder<T extends RefundRecordListAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected RecordViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        /**
         * Nulls every field bind set. The click listener the adapter put on llOrderRecord is not
         * removed here.
         */
        protected void unbindViews(T target) {
            target.tvOrderSn = null;
            target.tvOrderStatus = null;
            target.tvOrderTime = null;
            target.tvOrderPayway = null;
            target.tvOrderFee = null;
            target.llOrderRecord = null;
            target.bottomShortLine = null;
            target.bottomLongLine = null;
        }
    }
}
