/*
 * Binds the shop settings screen's top bar into SetShopActivity and returns an unbinder that can
 * clear it again. bind looks up the required view by id, casts it and assigns it to the activity's
 * field. It then returns the unbinder made by createUnbinder, which keeps the target until unbind
 * is called.
 */
package com.telnotix.module.setting;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class SetShopActivity$$ViewBinder<T extends com.telnotix.module.setting.SetShopActivity> implements ViewBinder<T> {
    @Override public Unbinder bind(final Finder finder, final T target, Object source)
    { SetShopActivity$$ViewBinder.SetShopActivityUnbinder<T> unbinder = createUnbinder(target); View view;
        view = finder.findRequiredView(source, R.id.topview_set_shop, "field 'topviewSetShop'");
        target.topviewSetShop = finder.castView(view, R.id.topview_set_shop, "field 'topviewSetShop'");
        return unbinder; }

    protected SetShopActivityUnbinder<T> createUnbinder(T target) {
        return new SetShopActivityUnbinder<>(target); }

    protected static class SetShopActivityUnbinder<T extends com.telnotix.module.setting.SetShopActivity> implements Unbinder
    { private T target;

        protected SetShopActivityUnbinder(T target){ this.target = target; }

        /**
         * Only the first call clears the field; a later call finds target already null and throws.
         */
        @Override public final void unbind()
        { if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target); target = null; }

        protected void unbindViews(T target) { target.topviewSetShop = null; } }
}
