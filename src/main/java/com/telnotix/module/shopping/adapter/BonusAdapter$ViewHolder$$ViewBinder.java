/*
 * Fills the five view fields of a BonusAdapter.ViewHolder from an inflated item view and returns
 * an Unbinder that clears them again. bind creates the unbinder through createUnbinder before the
 * lookups, and the unbinder keeps the holder until its single allowed unbind call.
 */
package com.telnotix.module.shopping.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class BonusAdapter$ViewHolder$$ViewBinder<T extends BonusAdapter.ViewHolder> implements ViewBinder<T> {
  /**
   * Every id is looked up as required and cast to its field type. A layout that lacks one of these
   * ids, or holds a different view type there, fails the whole bind with the quoted field
   * description.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    BonusViewUnbinder<T> unbinder = createUnbinder(target);

    target.tvBonusAmount = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_bonus_amount, "field 'tvBonusAmount'"), R.id.tv_bonus_amount, "field 'tvBonusAmount'");
    target.tvBonusTitle = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_bonus_title, "field 'tvBonusTitle'"), R.id.tv_bonus_title, "field 'tvBonusTitle'");
    target.tvBonusDetail = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_bonus_detail, "field 'tvBonusDetail'"), R.id.tv_bonus_detail, "field 'tvBonusDetail'");
    target.tvBonusTime = (TextView) finder.castView(
        (View) finder.findRequiredView(source, R.id.tv_bonus_time, "field 'tvBonusTime'"), R.id.tv_bonus_time, "field 'tvBonusTime'");
    target.ivBonusSelect = (ImageView) finder.castView(
        (View) finder.findRequiredView(source, R.id.iv_bonus_select, "field 'ivBonusSelect'"), R.id.iv_bonus_select, "field 'ivBonusSelect'");
    return unbinder;
  }

  protected BonusViewUnbinder<T> createUnbinder(T target) {
    return new BonusViewUnbinder<>(target);
  }

  protected static class BonusViewUnbinder<T extends BonusAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected BonusViewUnbinder(T target) {
      this.target = target;
    }

    /**
     * The first call nulls all five fields and forgets the holder; calling it again throws
     * IllegalStateException because target is then null.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      this.target = null;
    }

    /**
     * Protected so a subclass unbinder can clear further fields, e.g. by calling this and then
     * nulling its own.
     */
    protected void clearFields(T target) {
      target.tvBonusAmount = null;
      target.tvBonusTitle = null;
      target.tvBonusDetail = null;
      target.tvBonusTime = null;
      target.ivBonusSelect = null;
    }
  }
}
