/*
 * Connects each view field of the order-check detail screen to its view in the layout, and routes
 * clicks on three of those views to the activity's onClick. bind creates the unbinder first and
 * stores the three clickable views on it as they are found. It then assigns every field on the
 * target by looking up its id through Finder. unbind reverses this: it removes the three click
 * listeners and sets each field back to null, and it can succeed only once.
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

@SuppressWarnings("ALL")
public class CheckOrderDetailActivity$$ViewBinder<T extends com.telnotix.module.orders.CheckOrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder exists before any lookup so each clickable view can be recorded on it right
    // after it is found.
    DetailUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.topviewOrderdetail = finder.castView(finder.findRequiredView(source, R.id.topview_orderdetail, "field 'topviewOrderdetail'"), R.id.topview_orderdetail, "field 'topviewOrderdetail'");
    target.tvMoneyPaid = finder.castView(finder.findRequiredView(source, R.id.tv_money_paid, "field 'tvMoneyPaid'"), R.id.tv_money_paid, "field 'tvMoneyPaid'");
    target.tvVerifyCode = finder.castView(finder.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode'"), R.id.tv_verify_code, "field 'tvVerifyCode'");
    target.tvIsCheck = finder.castView(finder.findRequiredView(source, R.id.tv_is_check, "field 'tvIsCheck'"), R.id.tv_is_check, "field 'tvIsCheck'");
    target.tvPayTime = finder.castView(finder.findRequiredView(source, R.id.tv_pay_time, "field 'tvPayTime'"), R.id.tv_pay_time, "field 'tvPayTime'");
    target.tvOrderSn = finder.castView(finder.findRequiredView(source, R.id.tv_order_sn, "field 'tvOrderSn'"), R.id.tv_order_sn, "field 'tvOrderSn'");
    target.tvMemberName = finder.castView(finder.findRequiredView(source, R.id.tv_member_name, "field 'tvMemberName'"), R.id.tv_member_name, "field 'tvMemberName'");
    target.tvMemberPhone = finder.castView(finder.findRequiredView(source, R.id.tv_member_phone, "field 'tvMemberPhone'"), R.id.tv_member_phone, "field 'tvMemberPhone'");
    target.llUserInfo = finder.castView(finder.findRequiredView(source, R.id.ll_user_info, "field 'llUserInfo'"), R.id.ll_user_info, "field 'llUserInfo'");
    target.tvShouldPay = finder.castView(finder.findRequiredView(source, R.id.tv_should_pay, "field 'tvShouldPay'"), R.id.tv_should_pay, "field 'tvShouldPay'");
    target.tvRealPay = finder.castView(finder.findRequiredView(source, R.id.tv_real_pay, "field 'tvRealPay'"), R.id.tv_real_pay, "field 'tvRealPay'");
    target.tvGoodsNumber = finder.castView(finder.findRequiredView(source, R.id.tv_goods_number, "field 'tvGoodsNumber'"), R.id.tv_goods_number, "field 'tvGoodsNumber'");
    target.ivGoodsListToggle = finder.castView(finder.findRequiredView(source, R.id.iv_goods_list_toggle, "field 'ivGoodsListToggle'"), R.id.iv_goods_list_toggle, "field 'ivGoodsListToggle'");
    target.checkorderListview = finder.castView(finder.findRequiredView(source, R.id.checkorder_listview, "field 'checkorderListview'"), R.id.checkorder_listview, "field 'checkorderListview'");
    target.llCashierName = finder.castView(finder.findRequiredView(source, R.id.ll_cashier_name, "field 'llCashierName'"), R.id.ll_cashier_name, "field 'llCashierName'");
    target.llGoodsList = finder.castView(finder.findRequiredView(source, R.id.ll_goods_list, "field 'llGoodsList'"), R.id.ll_goods_list, "field 'llGoodsList'");
    target.tvPayName = finder.castView(finder.findRequiredView(source, R.id.tv_pay_name, "field 'tvPayName'"), R.id.tv_pay_name, "field 'tvPayName'");
    target.tvDiscountFee = finder.castView(finder.findRequiredView(source, R.id.tv_discount_fee, "field 'tvDiscountFee'"), R.id.tv_discount_fee, "field 'tvDiscountFee'");
    // The description names both the field and the onClick method, because this one view backs
    // both, so a missing id reports both uses.
    view = finder.findRequiredView(source, R.id.tv_checkorder_check, "field 'tvCheckorderCheck' and method 'onClick'");
    target.tvCheckorderCheck = finder.castView(view, R.id.tv_checkorder_check, "field 'tvCheckorderCheck'");
    // The view is kept here because unbindViews must remove its listener after the target fields
    // are already being cleared.
    unbinder.checkorderCheckView = view;
    // Each of the three listeners calls the same target.onClick, which tells the views apart by
    // id; the debouncing base class ignores clicks that follow each other too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvCashierName = finder.castView(finder.findRequiredView(source, R.id.tv_cashier_name, "field 'tvCashierName'"), R.id.tv_cashier_name, "field 'tvCashierName'");
    target.tvPayTaxFee = finder.castView(finder.findRequiredView(source, R.id.tv_pay_tax_fee, "field 'tvPayTaxFee'"), R.id.tv_pay_tax_fee, "field 'tvPayTaxFee'");
    target.llPayTaxFee = finder.castView(finder.findRequiredView(source, R.id.ll_pay_tax_fee, "field 'llPayTaxFee'"), R.id.ll_pay_tax_fee, "field 'llPayTaxFee'");
    // Same pattern as the check button: look up the view, cast it into the field, keep the raw
    // view on the unbinder, then attach the forwarding listener.
    view = finder.findRequiredView(source, R.id.ll_goods_part, "field 'llGoodsPart' and method 'onClick'");
    target.llGoodsPart = finder.castView(view, R.id.ll_goods_part, "field 'llGoodsPart'");
    unbinder.goodsPartView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The print view is the third and last one wired to onClick; its raw view goes into
    // detailPresenter-independent storage on the unbinder like the other two.
    view = finder.findRequiredView(source, R.id.tv_detail_print, "field 'tvDetailPrint' and method 'onClick'");
    target.tvDetailPrint = finder.castView(view, R.id.tv_detail_print, "field 'tvDetailPrint'");
    unbinder.detailPrintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * bind uses whatever this returns, so a subclass can override this to supply its own
   * DetailUnbinder subtype.
   */
  protected DetailUnbinder<T> createUnbinder(T target) {
    return new DetailUnbinder(target);
  }

  /**
   * Holds the bound target until unbind, along with the three views that carry click listeners.
   */
  protected static class DetailUnbinder<T extends com.telnotix.module.orders.CheckOrderDetailActivity> implements Unbinder {
    private T target;

    /**
     * These are set only inside bind, so unbindViews depends on bind having finished.
     */
    View checkorderCheckView;
    View goodsPartView;
    View detailPrintView;

    protected DetailUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The first unbind sets target to null, so a second call ends up here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are cleared while target is still held, and target is dropped only afterwards.
      unbindViews(target);
      target = null;
    }

    protected void unbindViews(T target) {
      target.topviewOrderdetail = null;
      target.tvMoneyPaid = null;
      target.tvVerifyCode = null;
      target.tvIsCheck = null;
      target.tvPayTime = null;
      target.tvOrderSn = null;
      target.tvMemberName = null;
      target.tvMemberPhone = null;
      target.llUserInfo = null;
      target.tvShouldPay = null;
      target.tvRealPay = null;
      target.tvGoodsNumber = null;
      target.ivGoodsListToggle = null;
      target.checkorderListview = null;
      target.llCashierName = null;
      target.llGoodsList = null;
      target.tvPayName = null;
      target.tvDiscountFee = null;
      // The listener comes off the stored view and not off the target field, which is set to null
      // on the next line.
      checkorderCheckView.setOnClickListener(null);
      target.tvCheckorderCheck = null;
      target.tvCashierName = null;
      target.tvPayTaxFee = null;
      target.llPayTaxFee = null;
      goodsPartView.setOnClickListener(null);
      target.llGoodsPart = null;
      detailPrintView.setOnClickListener(null);
      target.tvDetailPrint = null;
    }
  }
}
