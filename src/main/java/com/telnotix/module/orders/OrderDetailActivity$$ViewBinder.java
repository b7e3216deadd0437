/*
 * Binds OrderDetailActivity's layout views into its fields and wires three of them to its onClick
 * method. bind looks up each id with findRequiredView, which fails with the given description when
 * the view is absent, and castView then converts the view to the field's type. The three clickable
 * views are also stored on an ActivityUnbinder made by createUnbinder. That lets unbind later null
 * every bound field and remove those listeners, and an unbinder can be used for only one unbind.
 */
package com.telnotix.module.orders;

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

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ViewBinder<T> {
  /**
   * source is the object the views are searched in. Every lookup must succeed, so a layout missing
   * any listed id stops binding at that point with an exception naming the field.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    // Created before any lookup so each clickable view can be recorded on it as soon as it is
    // found.
    ActivityUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.topviewOrderdetail = finder.castView(finder.findRequiredView(source, R.id.topview_orderdetail, "field 'topviewOrderdetail'"), R.id.topview_orderdetail, "field 'topviewOrderdetail'");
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
    target.checkorderListview = finder.castView(finder.findRequiredView(source, R.id.checkorder_listview, "field 'checkorderListview'"), R.id.checkorder_listview, "field 'checkorderListview'");
    target.llGoodsList = finder.castView(finder.findRequiredView(source, R.id.ll_goods_list, "field 'llGoodsList'"), R.id.ll_goods_list, "field 'llGoodsList'");
    // One lookup serves both the tvRefund field and its click listener, which is why the
    // description names both.
    view = finder.findRequiredView(source, R.id.tv_refund, "field 'tvRefund' and method 'onClick'");
    target.tvRefund = finder.castView(view, R.id.tv_refund, "field 'tvRefund'");
    // Kept on the unbinder so unbindViews can detach this listener without going through the
    // activity's field.
    unbinder.refundView = view;
    // The listener only forwards the clicked view to target.onClick, which tells the three views
    // apart by id; debouncing drops taps that arrive while an earlier one is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvPayTaxFee = finder.castView(finder.findRequiredView(source, R.id.tv_pay_tax_fee, "field 'tvPayTaxFee'"), R.id.tv_pay_tax_fee, "field 'tvPayTaxFee'");
    target.llPayTaxFee = finder.castView(finder.findRequiredView(source, R.id.ll_pay_tax_fee, "field 'llPayTaxFee'"), R.id.ll_pay_tax_fee, "field 'llPayTaxFee'");
    // The print view has no field; it is found only to receive the click listener, so the unbinder
    // is its only holder.
    view = finder.findRequiredView(source, R.id.tv_detail_print, "method 'onClick'");
    unbinder.printView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Same pattern for the goods header, whose clicks fold or unfold the goods list in the
    // activity.
    view = finder.findRequiredView(source, R.id.ll_goods_part, "method 'onClick'");
    unbinder.goodsPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply its own unbinder type; bind calls it once
   * per binding.
   */
  protected ActivityUnbinder<T> createUnbinder(T target) {
    return new ActivityUnbinder<T>(target);
  }

  /**
   * Holds the target and the three clickable views between bind and unbind.
   */
  protected static class ActivityUnbinder<T extends com.telnotix.module.orders.OrderDetailActivity> implements Unbinder {
    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private T target;

    View refundView;

    View printView;

    View goodsPartView;

    protected ActivityUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind on the same instance throws instead of touching fields that are already
      // null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbindViews(target);

      target = null;
    }

    /**
     * Relies on bind having filled refundView, printView and goodsPartView; it runs while unbind
     * still holds the target.
     */
    protected void unbindViews(T target) {
      target.topviewOrderdetail = null;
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
      target.checkorderListview = null;
      target.llGoodsList = null;
      refundView.setOnClickListener(null);
      target.tvRefund = null;
      target.tvPayTaxFee = null;
      target.llPayTaxFee = null;

      printView.setOnClickListener(null);
      goodsPartView.setOnClickListener(null);
    }
  }
}
