/*
 * Binds the refund detail screen's views into the fields of a RefundDetailActivity, hooks two
 * clickable views up to its onClick, and returns an unbinder that undoes both. bind looks up each
 * view by resource id through the Finder, requires it to exist and casts it to the field's type.
 * Clicks on the print view and the goods-part view pass through debounced listeners to
 * target.onClick. The returned DetailUnbinder keeps those two views so it can detach their
 * listeners later, and clears every bound field. It can be used once only.
 */
package com.telnotix.module.refund;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.view.MyListView;

public class RefundDetailActivity$$ViewBinder<T extends RefundDetailActivity> implements ViewBinder<T> {
  /**
   * The unbinder is created first so the two click views can be stored on it as they are found.
   * Each findRequiredView call throws if its id is absent from source, and the quoted description
   * names the field or method in that error message.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    DetailUnbinder<T> unbinder = createUnbinder(target);
    target.topviewOrderdetail = finder.castView(finder.findRequiredView(source, R.id.topview_orderdetail, "field 'topviewOrderdetail'"), R.id.topview_orderdetail, "field 'topviewOrderdetail'");
    target.tvMoneyPaid = finder.castView(finder.findRequiredView(source, R.id.tv_money_paid, "field 'tvMoneyPaid'"), R.id.tv_money_paid, "field 'tvMoneyPaid'");
    target.tvRefundStatus = finder.castView(finder.findRequiredView(source, R.id.tv_refund_status, "field 'tvRefundStatus'"), R.id.tv_refund_status, "field 'tvRefundStatus'");
    target.tvPayName = finder.castView(finder.findRequiredView(source, R.id.tv_pay_name, "field 'tvPayName'"), R.id.tv_pay_name, "field 'tvPayName'");
    target.tvMemberName = finder.castView(finder.findRequiredView(source, R.id.tv_member_name, "field 'tvMemberName'"), R.id.tv_member_name, "field 'tvMemberName'");
    target.tvMemberPhone = finder.castView(finder.findRequiredView(source, R.id.tv_member_phone, "field 'tvMemberPhone'"), R.id.tv_member_phone, "field 'tvMemberPhone'");
    target.llUserInfo = finder.castView(finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'"), R.id.ll_user_info, "field 'llUserInfo'");
    target.tvDiscountFee = finder.castView(finder.findRequiredView(source, R.id.tv_discount_fee, "field 'tvDiscountFee'"), R.id.tv_discount_fee, "field 'tvDiscountFee'");
    target.tvShouldPay = finder.castView(finder.findRequiredView(source, R.id.tv_should_pay, "field 'tvShouldPay'"), R.id.tv_should_pay, "field 'tvShouldPay'");
    target.tvRealPay = finder.castView(finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'"), R.id.tv_real_pay, "field 'tvRealPay'");
    target.tvCashierName = finder.castView(finder.findRequiredView(source, R.id.tv_cashier_name, "field 'tvCashierName'"), R.id.tv_cashier_name, "field 'tvCashierName'");
    target.tvGoodsNumber = finder.castView(finder.findRequiredView(source, R.id.tv_goods_number, "field 'tvGoodsNumber'"), R.id.tv_goods_number, "field 'tvGoodsNumber'");
    target.ivGoodsListToggle = finder.castView(finder.findRequiredView(source, R.id.iv_goods_list_toggle, "field 'ivGoodsListToggle'"), R.id.iv_goods_list_toggle, "field 'ivGoodsListToggle'");
    target.checkorderListview = finder.castView(finder.findRequiredView(source, R.id.checkorder_listview, "field 'checkorderListview'"), R.id.checkorder_listview, "field 'checkorderListview'");
    target.llGoodsList = finder.castView(finder.findRequiredView(source, R.id.ll_goods_list, "field 'llGoodsList'"), R.id.ll_goods_list, "field 'llGoodsList'");
    target.tvRefundSn = finder.castView(finder.findRequiredView(source, R.id.tv_refund_sn, "field 'tvRefundSn'"), R.id.tv_refund_sn, "field 'tvRefundSn'");
    target.tvRefundPay = finder.castView(finder.findRequiredView(source, R.id.tv_refund_pay, "field 'tvRefundPay'"), R.id.tv_refund_pay, "field 'tvRefundPay'");
    target.tvPayTaxFee = finder.castView(finder.findRequiredView(source, R.id.tv_pay_tax_fee, "field 'tvPayTaxFee'"), R.id.tv_pay_tax_fee, "field 'tvPayTaxFee'");
    target.llPayTaxFee = finder.castView(finder.findRequiredView(source, R.id.ll_pay_tax_fee, "field 'llPayTaxFee'"), R.id.ll_pay_tax_fee, "field 'llPayTaxFee'");
    // This view is looked up as a plain View because it is only used for its click listener, not
    // stored on the activity.
    unbinder.printView = finder.findRequiredView(source, R.id.tv_detail_print, "method 'onClick'");
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap on print reaches
    // onClick only once.
    unbinder.printView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    unbinder.goodsPartView = finder.findRequiredView(source, R.id.ll_goods_part, "method 'onClick'");
    unbinder.goodsPartView.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * A protected hook, so a subclass of this binder can return its own DetailUnbinder subclass with
   * extra cleanup.
   */
  protected DetailUnbinder<T> createUnbinder(T target) {
    return new DetailUnbinder<T>(target);
  }

  /**
   * Holds the activity until unbind, plus the two views that carry click listeners installed by
   * bind.
   */
  protected static class DetailUnbinder<T extends RefundDetailActivity> implements Unbinder {
    private T target;

    /**
     * Kept only so unbindViews can remove the listener that bind set on it.
     */
    View printView;

    View goodsPartView;

    protected DetailUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so subclasses can change the cleanup but not the rule that a second unbind throws.
     * Setting target to null after cleanup is what makes that second call fail.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned and detaches both click listeners. It relies on bind
     * having set printView and goodsPartView.
     */
    protected void unbindViews(T target) {
      target.topviewOrderdetail = null;
      target.tvMoneyPaid = null;
      target.tvRefundStatus = null;
      target.tvPayName = null;
      target.tvMemberName = null;
      target.tvMemberPhone = null;
      target.llUserInfo = null;
      target.tvDiscountFee = null;
      target.tvShouldPay = null;
      target.tvRealPay = null;
      target.tvCashierName = null;
      target.tvGoodsNumber = null;
      target.ivGoodsListToggle = null;
      target.checkorderListview = null;
      target.llGoodsList = null;
      target.tvRefundSn = null;
      target.tvRefundPay = null;
      target.tvPayTaxFee = null;
      target.llPayTaxFee = null;
      printView.setOnClickListener(null);
      goodsPartView.setOnClickListener(null);
    }
  }
}
