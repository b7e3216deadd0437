/*
 * Finds the five views of a payment-method row by id in the source and assigns them to the
 * PayWayAdapter ViewHolder. The icon, label and container are cast to their declared types. The
 * returned unbinder keeps the holder until unbind, which nulls the same five fields and then drops
 * the holder, so a second unbind throws IllegalStateException. The fields set in bind and those
 * cleared in releaseViews must stay in step.
 */
package com.telnotix.module.shopping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class PayWayAdapter$ViewHolder$$ViewBinder<T extends PayWayAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        PayWayItemUnbinder<T> unbinder = createUnbinder(target);
        target.ivPayWay = finder.castView(finder.findRequiredView(source, R.id.iv_pay_way, "field 'ivPayWay'"), R.id.iv_pay_way, "field 'ivPayWay'");
        target.tvPayWay = finder.castView(finder.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay'"), R.id.tv_pay_way, "field 'tvPayWay'");
        target.llPayWay = finder.castView(finder.findRequiredView(source, R.id.ll_pay_way, "field 'llPayWay'"), R.id.ll_pay_way, "field 'llPayWay'");
        // Both separator lines stay plain View references, so they need no cast.
        target.bottomLine = finder.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
        target.bottomShortLine = finder.findRequiredView(source, R.id.bottom_short_line, "field 'bottomShortLine'");
        return unbinder;
    }

    protected PayWayItemUnbinder<T> createUnbinder(T target) {
        return new PayWayItemUnbinder<>(target);
    }

    protected static class PayWayItemUnbinder<T extends PayWayAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected PayWayItemUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means this unbinder has already been used.
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                this.target = null;
            }
        }

        protected void releaseViews(T target) {
            target.ivPayWay = null;
            target.tvPayWay = null;
            target.llPayWay = null;
            target.bottomLine = null;
            target.bottomShortLine = null;
        }
    }
}
