/*
 * Copies views out of a member row layout into the fields of a MemberListAdapter.ViewHolder and
 * later clears them. bind looks up each view by its resource id in source, casts it to the field's
 * type and stores it on the target. It then returns an Unbinder that holds the target. Calling
 * unbind on that Unbinder nulls all seven fields; it must follow bind and works only once.
 */
package com.telnotix.module.member.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class MemberListAdapter$ViewHolder$$ViewBinder<T extends MemberListAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any lookup, so a subclass overriding createUnbinder can
    // supply its own. It is returned only if every required lookup below succeeds.
    Unbinder_MemberListAdapter_ViewHolder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_member_name, "field 'tvMemberName'");
    target.tvMemberName = finder.castView(view, R.id.tv_member_name, "field 'tvMemberName'");
    view = finder.findRequiredView(source, R.id.tv_member_rank, "field 'tvMemberRank'");
    target.tvMemberRank = finder.castView(view, R.id.tv_member_rank, "field 'tvMemberRank'");
    view = finder.findRequiredView(source, R.id.tv_member_phone, "field 'tvMemberPhone'");
    target.tvMemberPhone = finder.castView(view, R.id.tv_member_phone, "field 'tvMemberPhone'");
    view = finder.findRequiredView(source, R.id.tv_member_points, "field 'tvMemberPoints'");
    target.tvMemberPoints = finder.castView(view, R.id.tv_member_points, "field 'tvMemberPoints'");
    view = finder.findRequiredView(source, R.id.tv_member_money, "field 'tvMemberMoney'");
    target.tvMemberMoney = finder.castView(view, R.id.tv_member_money, "field 'tvMemberMoney'");
    view = finder.findRequiredView(source, R.id.ll_member_list, "field 'llMemberList'");
    target.llMemberList = finder.castView(view, R.id.ll_member_list, "field 'llMemberList'");
    // bottomLongLine is declared as a plain View, so no cast is needed and the found view is
    // stored directly.
    view = finder.findRequiredView(source, R.id.bottom_long_line, "field 'bottomLongLine'");
    target.bottomLongLine = view;
    return unbinder;
  }

  protected Unbinder_MemberListAdapter_ViewHolder<T> createUnbinder(T target) {
    return new Unbinder_MemberListAdapter_ViewHolder<>(target);
  }

  protected static class Unbinder_MemberListAdapter_ViewHolder<T extends MemberListAdapter.ViewHolder>
      implements Unbinder {
    private T target;

    protected Unbinder_MemberListAdapter_ViewHolder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws, so each Unbinder clears the holder
      // exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvMemberName = null;
      target.tvMemberRank = null;
      target.tvMemberPhone = null;
      target.tvMemberPoints = null;
      target.tvMemberMoney = null;
      target.llMemberList = null;
      target.bottomLongLine = null;
    }
  }
}
