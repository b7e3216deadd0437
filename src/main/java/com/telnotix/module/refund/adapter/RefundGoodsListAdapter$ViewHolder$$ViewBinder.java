/*
 * Fills the six view fields of one goods row's RefundGoodsListAdapter.ViewHolder. Each view is
 * looked up as required, so a row layout missing any of them fails at bind time. The returned
 * GoodsViewHolderUnbinder nulls those fields on its first unbind and throws on any later call.
 */
package com.telnotix.module.refund.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class RefundGoodsListAdapter$ViewHolder$$ViewBinder<T extends RefundGoodsListAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // No listeners are attached here, so the unbinder needs only the holder and keeps no view
        // references.
        GoodsViewHolderUnbinder<T> unbinder = createUnbinder(target);
        target.tvGoodsName = finder.castView(finder.findRequiredView(source, R.id.tv_goods_name, "field 'tvGoodsName'"), R.id.tv_goods_name, "field 'tvGoodsName'");
        target.tvGoodsSn = finder.castView(finder.findRequiredView(source, R.id.tv_goods_sn, "field 'tvGoodsSn'"), R.id.tv_goods_sn, "field 'tvGoodsSn'");
        target.tvGoodsPrice = finder.castView(finder.findRequiredView(source, R.id.tv_goods_price, "field 'tvGoodsPrice'"), R.id.tv_goods_price, "field 'tvGoodsPrice'");
        target.tvGoodsNumber = finder.castView(finder.findRequiredView(source, R.id.tv_goods_number, "field 'tvGoodsNumber'"), R.id.tv_goods_number, "field 'tvGoodsNumber'");
        target.tvGoodsSubtotal = finder.castView(finder.findRequiredView(source, R.id.tv_goods_subtotal, "field 'tvGoodsSubtotal'"), R.id.tv_goods_subtotal, "field 'tvGoodsSubtotal'");
        // bottomLongLine is a plain View field, so no cast step is needed.
        target.bottomLongLine = finder.findRequiredView(source, R.id.bottom_long_line, "field 'bottomLongLine'");
        return unbinder;
    }

    protected GoodsViewHolderUnbinder<T> createUnbinder(T target) {
        return new GoodsViewHolderUnbinder<T>(target);
    }

    /**
     * The target reference is its only state; setting it to null is what lets a repeated unbind be
     * detected.
     */
    protected static class GoodsViewHolderUnbinder<T extends RefundGoodsListAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected GoodsViewHolderUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);

            target = null;
        }

        /**
         * Clears every field that bind set, so the holder keeps no views.
         */
        protected void unbindViews(T target) {
            target.tvGoodsName = null;
            target.tvGoodsSn = null;
            target.tvGoodsPrice = null;
            target.tvGoodsNumber = null;
            target.tvGoodsSubtotal = null;
            target.bottomLongLine = null;
        }
    }
}
