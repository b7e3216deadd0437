/*
 * Binds the recharge screen's views from the layout into the activity's fields and routes clicks
 * on the reset view to the activity's onClick through a debouncing listener. bind must run before
 * the activity reads those fields. The returned unbinder keeps the target and the reset view. Its
 * unbind nulls each bound field and detaches the reset listener, and a second unbind throws
 * IllegalStateException because the target is already null.
 */
package com.telnotix.module.member;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.kevin.keyboardview.TelnoTixKeyboardView;

public class MemberPayActivity$$ViewBinder<T extends MemberPayActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Created before the lookups so it can hold the reset view, which the target has no field
        // for.
        MemberPayUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails when the id is missing from the layout, and castView converts the
        // view to the field's type; the quoted field name goes into their failure messages.
        target.topviewPaycenter = finder.castView((View) finder.findRequiredView(source, R.id.topview_paycenter, "field 'topviewPaycenter'"), R.id.topview_paycenter, "field 'topviewPaycenter'");
        target.keyboardtextviewShow = finder.castView((View) finder.findRequiredView(source, R.id.keyboardtextview_show, "field 'keyboardtextviewShow'"), R.id.keyboardtextview_show, "field 'keyboardtextviewShow'");
        target.keyboardtextviewTips = finder.castView((View) finder.findRequiredView(source, R.id.keyboardtextview_tips, "field 'keyboardtextviewTips'"), R.id.keyboardtextview_tips, "field 'keyboardtextviewTips'");
        target.keyboardView = finder.castView((View) finder.findRequiredView(source, R.id.keyboard_view, "field 'keyboardView'"), R.id.keyboard_view, "field 'keyboardView'");
        target.flPayInputview = finder.castView((View) finder.findRequiredView(source, R.id.fl_pay_inputview, "field 'flPayInputview'"), R.id.fl_pay_inputview, "field 'flPayInputview'");
        target.gvPaymentList = finder.castView((View) finder.findRequiredView(source, R.id.gv_payment_list, "field 'gvPaymentList'"), R.id.gv_payment_list, "field 'gvPaymentList'");
        target.llPayChooseview = finder.castView((View) finder.findRequiredView(source, R.id.ll_pay_chooseview, "field 'llPayChooseview'"), R.id.ll_pay_chooseview, "field 'llPayChooseview'");

        // Kept on the unbinder because clearFields needs this view to remove its listener.
        unbinder.resetView = (View) finder.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
        unbinder.resetView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick();
            }
        });
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can return an unbinder that clears more fields.
     */
    protected MemberPayUnbinder<T> createUnbinder(T target) {
        return new MemberPayUnbinder<>(target);
    }

    protected static class MemberPayUnbinder<T extends MemberPayActivity> implements Unbinder {
        private T target;
        View resetView;

        protected MemberPayUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target means unbind already ran, since unbind nulls it right after
            // clearFields.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T target) {
            target.topviewPaycenter = null;
            target.keyboardtextviewShow = null;
            target.keyboardtextviewTips = null;
            target.keyboardView = null;
            target.flPayInputview = null;
            target.gvPaymentList = null;
            target.llPayChooseview = null;
            // Detaching the listener stops a later reset click from reaching an unbound activity.
            this.resetView.setOnClickListener((View.OnClickListener)null);
        }
    }
}
