/*
 * Wires the settings menu's views into SettingActivity. bind assigns the top bar and the
 * payment-way row to fields, and sends clicks on seven rows to the activity's single onClick
 * method. Each listener is a butterknife DebouncingOnClickListener, which butterknife uses to drop
 * rapid repeat clicks. The unbinder keeps every row that got a listener so that unbind can detach
 * the listeners and null both fields, and unbind can succeed only once.
 */
package com.telnotix.module.setting;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;

public class SettingActivity$$ViewBinder<T extends com.telnotix.module.setting.SettingActivity> implements ViewBinder<T> {
    /**
     * findRequiredView fails if any id is missing from the layout, so act_setting must contain all
     * nine of these views.
     */
    @Override public Unbinder bind(final Finder finder, final T target, Object source)
    { SettingActivity$$ViewBinder.SettingActivityUnbinder<T> unbinder = createUnbinder(target); View view;
        view = finder.findRequiredView(source, R.id.topview_setting, "field 'topviewSetting'");
        target.topviewSetting = finder.castView(view, R.id.topview_setting, "field 'topviewSetting'");
        // The payment-way row is both stored in a field and given a click listener, so the same
        // view serves both bindings.
        view = finder.findRequiredView(source, R.id.ll_set_payway, "field 'llSetPayway' and method 'onClick'");
        target.llSetPayway = finder.castView(view, R.id.ll_set_payway, "field 'llSetPayway'");
        // The view is saved on the unbinder before the listener is set, so that unbindViews can
        // later remove that exact listener.
        unbinder.viewSetPayway = view; view.setOnClickListener(new DebouncingOnClickListener()
        { @Override public void doClick(View p0){ target.onClick(p0); } });

        // The remaining rows are bound only for clicks and have no field on the activity.
        view = finder.findRequiredView(source, R.id.ll_set_shop, "method 'onClick'");
        unbinder.viewSetShop = view; view.setOnClickListener(new DebouncingOnClickListener()
        { @Override public void doClick(View p0){ target.onClick(p0); } });

        view = finder.findRequiredView(source, R.id.ll_set_printer, "method 'onClick'");
        unbinder.viewSetPrinter = view; view.setOnClickListener(new DebouncingOnClickListener()
        { @Override public void doClick(View p0){ target.onClick(p0); } });

        view = finder.findRequiredView(source, R.id.ll_set_gesture, "method 'onClick'");
        unbinder.viewSetGesture = view; view.setOnClickListener(new DebouncingOnClickListener()
        { @Override public void doClick(View p0){ target.onClick(p0); } });

        view = finder.findRequiredView(source, R.id.ll_set_default, "method 'onClick'");
        unbinder.viewSetDefault = view; view.setOnClickListener(new DebouncingOnClickListener()
        { @Override public void doClick(View p0){ target.onClick(p0); } });

        view = finder.findRequiredView(source, R.id.ll_set_about, "method 'onClick'");
        unbinder.viewSetAbout = view; view.setOnClickListener(new DebouncingOnClickListener()
        { @Override public void doClick(View p0){ target.onClick(p0); } });

        view = finder.findRequiredView(source, R.id.ll_set_finger, "method 'onClick'");
        unbinder.viewSetFinger = view; view.setOnClickListener(new DebouncingOnClickListener()
        { @Override public void doClick(View p0){ target.onClick(p0); } });

        return unbinder; }

    protected SettingActivityUnbinder<T> createUnbinder(T target)
    { return new SettingActivityUnbinder<>(target); }

    /**
     * Holds the target and the seven clicked views between bind and unbind.
     */
    protected static class SettingActivityUnbinder<T extends com.telnotix.module.setting.SettingActivity> implements Unbinder
    { private T target;

        View viewSetPayway;

        View viewSetShop;

        View viewSetPrinter;

        View viewSetGesture;

        View viewSetDefault;

        View viewSetAbout;

        View viewSetFinger;

        protected SettingActivityUnbinder(T target)
        { this.target = target; }

        /**
         * A second call throws, because target is nulled after the first call clears the bindings.
         */
        @Override public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbindViews(target);
            target = null; }

        /**
         * Listeners are removed from the saved views rather than looked up again, so this works
         * even after the activity's layout is gone.
         */
        protected void unbindViews(T target) {
            target.topviewSetting = null;
            viewSetPayway.setOnClickListener(null);
            target.llSetPayway = null;
            viewSetShop.setOnClickListener(null);
            viewSetPrinter.setOnClickListener(null);
            viewSetGesture.setOnClickListener(null);
            viewSetDefault.setOnClickListener(null);
            viewSetAbout.setOnClickListener(null);
            viewSetFinger.setOnClickListener(null);
        } }
}
