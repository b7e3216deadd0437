/*
 * Binds MemberDeatilActivity's annotated view fields for ButterKnife. bind looks up each required
 * view by id in the source, casts it to the field's type and assigns it to the target, then
 * connects clicks on the tv_charge view to target.onClick. It returns a BoundUnbinder that keeps
 * the target and the charge view. Its unbind nulls every bound field and removes the click
 * listener, and it may be called only once.
 */
package com.telnotix.module.member;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class MemberDeatilActivity$$ViewBinder<T extends MemberDeatilActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    BoundUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView throws if the id is not found in the source, and the description string
    // names the field in that error.
    target.topviewMemberList = finder.castView(finder.findRequiredView(source, R.id.topview_member_list, "field 'topviewMemberList'"), R.id.topview_member_list, "field 'topviewMemberList'");
    target.tvMemberTopLevel = finder.castView(finder.findRequiredView(source, R.id.tv_member_top_level, "field 'tvMemberTopLevel'"), R.id.tv_member_top_level, "field 'tvMemberTopLevel'");
    target.tvMemberTopName = finder.castView(finder.findRequiredView(source, R.id.tv_member_top_name, "field 'tvMemberTopName'"), R.id.tv_member_top_name, "field 'tvMemberTopName'");
    target.tvMemberTopMoblie = finder.castView(finder.findRequiredView(source, R.id.tv_member_top_moblie, "field 'tvMemberTopMoblie'"), R.id.tv_member_top_moblie, "field 'tvMemberTopMoblie'");
    target.tvMemberName = finder.castView(finder.findRequiredView(source, R.id.tv_member_name, "field 'tvMemberName'"), R.id.tv_member_name, "field 'tvMemberName'");
    target.tvMemberLevel = finder.castView(finder.findRequiredView(source, R.id.tv_member_level, "field 'tvMemberLevel'"), R.id.tv_member_level, "field 'tvMemberLevel'");
    target.tvMemberPhone = finder.castView(finder.findRequiredView(source, R.id.tv_member_phone, "field 'tvMemberPhone'"), R.id.tv_member_phone, "field 'tvMemberPhone'");
    target.tvMemberMoney = finder.castView(finder.findRequiredView(source, R.id.tv_member_money, "field 'tvMemberMoney'"), R.id.tv_member_money, "field 'tvMemberMoney'");
    target.tvMemberPoints = finder.castView(finder.findRequiredView(source, R.id.tv_member_points, "field 'tvMemberPoints'"), R.id.tv_member_points, "field 'tvMemberPoints'");
    target.tvMemberRegTime = finder.castView(finder.findRequiredView(source, R.id.tv_member_reg_time, "field 'tvMemberRegTime'"), R.id.tv_member_reg_time, "field 'tvMemberRegTime'");
    unbinder.chargeView = finder.findRequiredView(source, R.id.tv_charge, "method 'onClick'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so rapid taps do not
    // start MemberPayActivity twice.
    unbinder.chargeView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
    return unbinder;
  }

  protected BoundUnbinder<T> createUnbinder(T target) {
    return new BoundUnbinder<T>(target);
  }

  protected static class BoundUnbinder<T extends MemberDeatilActivity> implements Unbinder {
    private T target;

    /**
     * Kept so that releaseViews can detach the click listener after the activity's fields have
     * been cleared.
     */
    View chargeView;

    protected BoundUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // The target is nulled after release, so a second unbind call fails here instead of clearing
      // the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      releaseViews(target);
      target = null;
    }

    protected void releaseViews(T target) {
      target.topviewMemberList = null;
      target.tvMemberTopLevel = null;
      target.tvMemberTopName = null;
      target.tvMemberTopMoblie = null;
      target.tvMemberName = null;
      target.tvMemberLevel = null;
      target.tvMemberPhone = null;
      target.tvMemberMoney = null;
      target.tvMemberPoints = null;
      target.tvMemberRegTime = null;

      chargeView.setOnClickListener(null);
    }
  }
}
