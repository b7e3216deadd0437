/*
 * Connects TelnoTixMainActivity's layout to its view fields and its click handler, and returns an
 * Unbinder that undoes that wiring. bind fills the five view fields directly on the activity. For
 * each clickable view it keeps a reference in a ViewBindingHolder so the listener can be removed
 * later. Every click is routed to the activity's single onClick, which tells the views apart by
 * id. Unbinding clears the activity's view fields and every listener, and is allowed only once.
 */
package com.telnotix.module.basic;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.imagecircle.CircleImage;
import com.telnotix.component.view.TelnoTixTopView;

/**
 * Binds the five views and the nine click targets of TelnoTixMainActivity. Each findRequiredView call
 * throws, naming the field or method, when the id is missing from the layout.
 */
public class TelnoTixMainActivity$$ViewBinder<T extends TelnoTixMainActivity> implements ViewBinder<T> {
	
	/**
	 * source is the object the views are looked up in. castView converts the found view to the
	 * field's type; the id and the description text are used only in its error message.
	 */
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		// Created first so that each clickable view can be stored in it as soon as it is found.
		ViewBindingHolder<T> unbinder = createUnbinder(target);
	    target.topviewMain = (TelnoTixTopView) finder.castView(finder.findRequiredView(source, R.id.topview_main, "field 'topviewMain'"), R.id.topview_main, "field 'topviewMain'");
	    target.mainLoginInfo = (TextView) finder.castView(finder.findRequiredView(source, R.id.main_login_info, "field 'mainLoginInfo'"), R.id.main_login_info, "field 'mainLoginInfo'");
		target.civStaff = (CircleImage) finder.castView(finder.findRequiredView(source, R.id.civ_staff, "field 'civStaff'"), R.id.civ_staff, "field 'civStaff'");
		target.tvStaffName = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_staff_name, "field 'tvStaffName'"), R.id.tv_staff_name, "field 'tvStaffName'");
		target.tvStaffNumber = (TextView) finder.castView(finder.findRequiredView(source, R.id.tv_staff_number, "field 'tvStaffNumber'"), R.id.tv_staff_number, "field 'tvStaffNumber'");
		unbinder.userInfoButton = finder.findRequiredView(source, R.id.main_userinfo, "method 'onClick'");
		((View) unbinder.userInfoButton).setOnClickListener(new DebouncingOnClickListener() {
			// DebouncingOnClickListener suppresses a click that comes right after a previous one,
			// then forwards to the activity's shared onClick, which switches on the view id.
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
			
		});
	    unbinder.createOrderButton = finder.findRequiredView(source, R.id.main_create_order, "method 'onClick'");
	    ((View) unbinder.createOrderButton).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
			
		});
	    unbinder.checkOrderButton = finder.findRequiredView(source, R.id.main_check_order, "method 'onClick'");
	    ((View) unbinder.checkOrderButton).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
			
		});
	    unbinder.payButton = finder.findRequiredView(source, R.id.main_pay, "method 'onClick'");
	    ((View) unbinder.payButton).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
			
		});
	    unbinder.settingButton = finder.findRequiredView(source, R.id.main_setting, "method 'onClick'");
	    ((View) unbinder.settingButton).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
			
		});
	    unbinder.statisticsButton = finder.findRequiredView(source, R.id.main_statistics, "method 'onClick'");
	    ((View) unbinder.statisticsButton).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
			
		});
	    unbinder.refundButton = finder.findRequiredView(source, R.id.main_refund_order, "method 'onClick'");
	    ((View) unbinder.refundButton).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
			
		});
	    unbinder.memberButton = finder.findRequiredView(source, R.id.main_member, "method 'onClick'");
	    ((View) unbinder.memberButton).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
			
		});
	    unbinder.loginLayout = finder.findRequiredView(source, R.id.main_login_ll, "method 'onClick'");
	    ((View) unbinder.loginLayout).setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
			
		});
	    return unbinder;
	}
	
	/**
	 * Overridable hook that supplies the holder; bind relies only on it returning a holder tied to
	 * target.
	 */
	protected ViewBindingHolder<T> createUnbinder(T target){
		return new ViewBindingHolder<T>(target);
	}
	
	/**
	 * Holds the clickable views and the target between bind and unbind.
	 */
	protected static class ViewBindingHolder<T extends TelnoTixMainActivity> implements Unbinder {
		/**
		 * Set to null by unbind; a null value marks the bindings as already cleared.
		 */
		private T target;
		/**
		 * The click views are kept only so that clearViews can detach their listeners.
		 */
		View userInfoButton;
		View createOrderButton;
		View checkOrderButton;
		View payButton;
		View settingButton;
		View statisticsButton;
		View refundButton;
		View memberButton;
		View loginLayout;
		
		
		protected ViewBindingHolder(T target) {
			this.target = target;
		}
		
		@Override
		public final void unbind() {
			// Rejects a second unbind, which would otherwise run clearViews on a target that was
			// already cleared.
			if(null == target){
				throw new IllegalStateException("Bindings already cleared.");
			}
			
			// Views are cleared before target is dropped, because clearViews needs the target.
			clearViews(target);
			target = null;
		}
		
		protected void clearViews(T target) {
	    	target.topviewMain = null;
	    	target.mainLoginInfo = null;
	    	target.civStaff = null;
	    	target.tvStaffName = null;
	    	target.tvStaffNumber = null;
	    	
	    	// Removing each listener also drops the anonymous listener's reference to the
	    	// activity.
	    	userInfoButton.setOnClickListener(null);
	    	
	    	createOrderButton.setOnClickListener(null);
	    	
	    	checkOrderButton.setOnClickListener(null);
	    	
	    	payButton.setOnClickListener(null);
	    	
	    	settingButton.setOnClickListener(null);
	    	
	    	statisticsButton.setOnClickListener(null);
	    	
	    	refundButton.setOnClickListener(null);
	    	
	    	memberButton.setOnClickListener(null);
	    	
	    	loginLayout.setOnClickListener(null);
		}
		
	}
}
