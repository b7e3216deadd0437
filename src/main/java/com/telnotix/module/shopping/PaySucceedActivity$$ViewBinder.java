/*
 * Wires a PaySucceedActivity to its layout: bind looks up each required view by id in the source,
 * casts it to the target field's type and stores it. For the four clickable views it also installs
 * a debounced listener that forwards to target.onClick. bind returns a PaySucceedUnbinder built by
 * createUnbinder, which keeps those four views so that unbind can later drop their listeners and
 * null every bound field. Calls must go bind once, then unbind once; a second unbind throws.
 */
package com.telnotix.module.shopping;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;

public class PaySucceedActivity$$ViewBinder<T extends PaySucceedActivity> implements ViewBinder<T> {
  /**
   * If an id is absent from source, findRequiredView fails with an exception naming the
   * description string. castView fails the same way when the view's class does not match the
   * field. Either failure stops binding at that field and leaves the earlier fields set.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made first so each clickable view can be recorded on it as soon as its
    // listener is set.
    PaySucceedUnbinder<T> unbinder = createUnbinder(target);
    target.topviewPaycenter = finder.castView(finder.findRequiredView(source, R.id.topview_paycenter, "field 'topviewPaycenter'"), R.id.topview_paycenter, "field 'topviewPaycenter'");
    target.tvPaysucceedTitle = finder.castView(finder.findRequiredView(source, R.id.tv_paysucceed_title, "field 'tvPaysucceedTitle'"), R.id.tv_paysucceed_title, "field 'tvPaysucceedTitle'");
    target.tvMoneyPaid = finder.castView(finder.findRequiredView(source, R.id.tv_money_paid, "field 'tvMoneyPaid'"), R.id.tv_money_paid, "field 'tvMoneyPaid'");
    target.tvPayTime = finder.castView(finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'"), R.id.tv_pay_time, "field 'tvPayTime'");
    target.tvPayName = finder.castView(finder.findRequiredView(source, R.id.tv_pay_name, "field 'tvPayName'"), R.id.tv_pay_name, "field 'tvPayName'");
    target.tvOrderSn = finder.castView(finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'"), R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvMemberName = finder.castView(finder.findRequiredView(source, R.id.tv_member_name, "field 'tvMemberName'"), R.id.tv_member_name, "field 'tvMemberName'");
    target.tvMemberPhone = finder.castView(finder.findRequiredView(source, R.id.tv_member_phone, "field 'tvMemberPhone'"), R.id.tv_member_phone, "field 'tvMemberPhone'");
    target.llUserInfo = finder.castView(finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'"), R.id.ll_user_info, "field 'llUserInfo'");
    target.tvDiscountFee = finder.castView(finder.findRequiredView(source, R.id.tv_discount_fee, "field 'tvDiscountFee'"), R.id.tv_discount_fee, "field 'tvDiscountFee'");
    target.tvShouldPay = finder.castView(finder.findRequiredView(source, R.id.tv_should_pay, "field 'tvShouldPay'"), R.id.tv_should_pay, "field 'tvShouldPay'");
    target.tvRealPay = finder.castView(finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'"), R.id.tv_real_pay, "field 'tvRealPay'");
    target.tvCashierName = finder.castView(finder.findRequiredView(source, R.id.tv_cashier_name, "field 'tvCashierName'"), R.id.tv_cashier_name, "field 'tvCashierName'");
    target.tvGoodsNumber = finder.castView(finder.findRequiredView(source, R.id.tv_goods_number, "field 'tvGoodsNumber'"), R.id.tv_goods_number, "field 'tvGoodsNumber'");
    target.ivGoodsListToggle = finder.castView(finder.findRequiredView(source, R.id.iv_goods_list_toggle, "field 'ivGoodsListToggle'"), R.id.iv_goods_list_toggle, "field 'ivGoodsListToggle'");
    target.checkorderNoResult = finder.castView(finder.findRequiredView(source, R.id.checkorder_no_result, "field 'checkorderNoResult'"), R.id.checkorder_no_result, "field 'checkorderNoResult'");
    target.checkorderListview = finder.castView(finder.findRequiredView(source, R.id.checkorder_listview, "field 'checkorderListview'"), R.id.checkorder_listview, "field 'checkorderListview'");
    target.llGoodsList = finder.castView(finder.findRequiredView(source, R.id.ll_goods_list, "field 'llGoodsList'"), R.id.ll_goods_list, "field 'llGoodsList'");
    // Reused for the four views that take a click listener, since each needs both the field cast
    // and a raw View to attach the listener to.
    View view;
    view = finder.findRequiredView(source, R.id.tv_continue, "field 'tvContinue' and method 'onClick'");
    target.tvContinue = finder.castView(view, R.id.tv_continue, "field 'tvContinue'");
    unbinder.continueButton = view;
    // All these listeners share one enabled flag. After a click, further clicks on any of them are
    // ignored until a re-enable posted to the view runs, so a quick double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.tvRefundFee = finder.castView(finder.findRequiredView(source, R.id.tv_refund_fee, "field 'tvRefundFee'"), R.id.tv_refund_fee, "field 'tvRefundFee'");
    target.llRefundFee = finder.castView(finder.findRequiredView(source, R.id.ll_refund_fee, "field 'llRefundFee'"), R.id.ll_refund_fee, "field 'llRefundFee'");
    target.tvChangeFee = finder.castView(finder.findRequiredView(source, R.id.tv_change_fee, "field 'tvChangeFee'"), R.id.tv_change_fee, "field 'tvChangeFee'");
    target.llChangeFee = finder.castView(finder.findRequiredView(source, R.id.ll_change_fee, "field 'llChangeFee'"), R.id.ll_change_fee, "field 'llChangeFee'");
    view = finder.findRequiredView(source, R.id.tv_watch_record, "field 'tvWatchRecord' and method 'onClick'");
    target.tvWatchRecord = finder.castView(view, R.id.tv_watch_record, "field 'tvWatchRecord'");
    unbinder.watchRecordButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_goods_part, "field 'llGoodsPart' and method 'onClick'");
    target.llGoodsPart = finder.castView(view, R.id.ll_goods_part, "field 'llGoodsPart'");
    unbinder.goodsPartButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    target.tvPayTaxFee = finder.castView(finder.findRequiredView(source, R.id.tv_pay_tax_fee, "field 'tvPayTaxFee'"), R.id.tv_pay_tax_fee, "field 'tvPayTaxFee'");
    target.llPayTaxFee = finder.castView(finder.findRequiredView(source, R.id.ll_pay_tax_fee, "field 'llPayTaxFee'"), R.id.ll_pay_tax_fee, "field 'llPayTaxFee'");
    // tv_detail_print has no field in the activity, only the onClick binding, so this view is kept
    // solely on the unbinder.
    view = finder.findRequiredView(source, R.id.tv_detail_print, "method 'onClick'");
    unbinder.detailPrintButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable so a subclass of this binder can return its own PaySucceedUnbinder subclass, for
   * example one that clears extra fields.
   */
  protected PaySucceedUnbinder<T> createUnbinder(T target) {
    return new PaySucceedUnbinder<T>(target);
  }

  /**
   * Holds the target and the four views whose listeners reference it; target being null marks the
   * bindings as already cleared.
   */
  protected static class PaySucceedUnbinder<T extends PaySucceedActivity> implements Unbinder {
    private T target;

    View continueButton;

    View watchRecordButton;

    View goodsPartButton;

    View detailPrintButton;

    protected PaySucceedUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final so the once-only check and the target reset cannot be skipped by a subclass; the
     * per-field work is delegated to clearFields.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      clearFields(target);
      target = null;
    }

    /**
     * Each listener set in bind captures the target, so removing it from its view lets that view
     * stop holding the activity. detailPrintButton only needs its listener removed because it has
     * no field.
     */
    protected void clearFields(T target) {
      target.topviewPaycenter = null;
      target.tvPaysucceedTitle = null;
      target.tvMoneyPaid = null;
      target.tvPayTime = null;
      target.tvPayName = null;
      target.tvOrderSn = null;
      target.tvMemberName = null;
      target.tvMemberPhone = null;
      target.llUserInfo = null;
      target.tvDiscountFee = null;
      target.tvShouldPay = null;
      target.tvRealPay = null;
      target.tvCashierName = null;
      target.tvGoodsNumber = null;
      target.ivGoodsListToggle = null;
      target.checkorderNoResult = null;
      target.checkorderListview = null;
      target.llGoodsList = null;
      continueButton.setOnClickListener(null);
      target.tvContinue = null;
      target.tvRefundFee = null;
      target.llRefundFee = null;
      target.tvChangeFee = null;
      target.llChangeFee = null;
      watchRecordButton.setOnClickListener(null);
      target.tvWatchRecord = null;
      goodsPartButton.setOnClickListener(null);
      target.llGoodsPart = null;
      target.tvPayTaxFee = null;
      target.llPayTaxFee = null;
      detailPrintButton.setOnClickListener(null);
    }
  }
}
