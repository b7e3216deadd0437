/*
 * Binds the member list screen's views from the layout into the activity's fields and routes
 * clicks on the search frame to the activity's onClick through a debouncing listener. bind must
 * run before the activity reads those fields. The returned unbinder keeps the target and the
 * search view. Its unbind nulls the fields and detaches the click listener, and it works only
 * once: a second call throws IllegalStateException.
 */
package com.telnotix.module.member;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.kevin.errorview.ErrorView;

public class MemberListActivity$$ViewBinder<T extends MemberListActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first because it must hold the search view, which the target has
        // no field for, so clearFields can detach its listener later.
        MemberListUnbinder<T> unbinder = createUnbinder(target);

        // findRequiredView fails when the id is missing from the layout; the quoted field name
        // goes into that failure message.
        target.topviewMemberList = finder.castView((View) finder.findRequiredView(source, R.id.topview_member_list, "field 'topviewMemberList'"), R.id.topview_member_list, "field 'topviewMemberList'");
        target.lvMemberList = finder.castView((View) finder.findRequiredView(source, R.id.lv_member_list, "field 'lvMemberList'"), R.id.lv_member_list, "field 'lvMemberList'");
        target.viewNoResult = finder.castView((View) finder.findRequiredView(source, R.id.view_no_result, "field 'viewNoResult'"), R.id.view_no_result, "field 'viewNoResult'");

        // Stored on the unbinder, not the target, because only clearFields needs this view again.
        unbinder.searchView = (View) finder.findRequiredView(source, R.id.fl_search, "method 'onClick'");
        unbinder.searchView.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.onClick();
            }
        });
        return unbinder;
    }

    /**
     * Protected, so a subclass binder can override it and return an unbinder that clears more
     * fields.
     */
    protected MemberListUnbinder<T> createUnbinder(T target) {
        return new MemberListUnbinder<>(target);
    }

    protected static class MemberListUnbinder<T extends MemberListActivity> implements Unbinder {
        private T target;
        View searchView;

        protected MemberListUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // A null target marks bindings already cleared, since unbind nulls it after
            // clearFields.
            if(this.target == null) {
                throw new IllegalStateException("Bindings already cleared.");
            } else {
                this.clearFields(this.target);
                this.target = null;
            }
        }

        protected void clearFields(T target) {
            target.topviewMemberList = null;
            target.lvMemberList = null;
            target.viewNoResult = null;
            // Removing the listener stops later clicks from calling onClick on an unbound
            // activity.
            this.searchView.setOnClickListener((View.OnClickListener)null);
        }
    }
}
