/*
 * Binds the three views of a grid payment cell (icon, label and container) by id into
 * PayWayGridAdapter's ViewHolder, casting each to its field type. It hands back an unbinder that
 * clears those three fields once and rejects a second unbind with IllegalStateException.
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

public class PayWayGridAdapter$ViewHolder$$ViewBinder<T extends PayWayGridAdapter.ViewHolder> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        PayWayGridItemUnbinder<T> unbinder = createUnbinder(target);
        target.ivPayWay = finder.castView(finder.findRequiredView(source, R.id.iv_pay_way, "field 'ivPayWay'"), R.id.iv_pay_way, "field 'ivPayWay'");
        target.tvPayWay = finder.castView(finder.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay'"), R.id.tv_pay_way, "field 'tvPayWay'");
        target.llPayWay = finder.castView(finder.findRequiredView(source, R.id.ll_pay_way, "field 'llPayWay'"), R.id.ll_pay_way, "field 'llPayWay'");
        return unbinder;
    }

    /**
     * An overridable factory, so a subclass can return its own unbinder.
     */
    protected PayWayGridItemUnbinder<T> createUnbinder(T target) {
        return new PayWayGridItemUnbinder<>(target);
    }

    protected static class PayWayGridItemUnbinder<T extends PayWayGridAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected PayWayGridItemUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.releaseViews(this.target);
                // Dropping the target releases the holder and also marks the unbinder as spent.
                this.target = null;
            }
        }

        protected void releaseViews(T target) {
            target.ivPayWay = null;
            target.tvPayWay = null;
            target.llPayWay = null;
        }
    }
}
