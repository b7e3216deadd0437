/*
 * Looks up every view field of ShopGoodsActivity by resource id through ButterKnife's Finder and
 * assigns it onto the target. Four of those views also get a debouncing click listener that
 * forwards to target.onClick. bind returns a ViewUnbinder that keeps those four views, so unbind
 * can later detach their listeners and null every field it set. bind has to run after the target's
 * layout exists, and unbind may run only once.
 */
package com.telnotix.module.shopping;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.kevin.errorview.ErrorView;
import com.telnotix.module.shopping.view.NewShopGoodsCartListView;

/**
 * Type parameter T lets subclasses of ShopGoodsActivity reuse the same bindings; every field
 * written here must exist on ShopGoodsActivity with a matching view type.
 */
public class ShopGoodsActivity$$ViewBinder<T extends ShopGoodsActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created before any lookup so the click-bearing views can be stored on it as they are found.
    ShopGoodsActivity$$ViewBinder.ViewUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error naming the description string if the id is absent from
    // the source, and castView checks the view against the field's declared type.
    target.topviewGoodslist = finder.castView(finder.findRequiredView(source, R.id.topview_goodslist, "field 'topviewGoodslist'"), R.id.topview_goodslist, "field 'topviewGoodslist'");
    // Reused for each view that needs both a field and a click listener, because the unbinder must
    // also keep a reference to it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_search_type, "field 'tvSearchType' and method 'onClick'");
    target.tvSearchType = finder.castView(view, R.id.tv_search_type, "field 'tvSearchType'");
    // Kept on the unbinder because releaseViews nulls target.tvSearchType and still has to remove
    // this listener.
    unbinder.searchTypeView = view;
    // The debouncing wrapper filters rapid repeat clicks, then hands the view to the activity's
    // shared onClick switch, which tells the buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etSearchInput = finder.castView(finder.findRequiredView(source, R.id.et_search_input, "field 'etSearchInput'"), R.id.et_search_input, "field 'etSearchInput'");
    target.flSearchTop = finder.castView(finder.findRequiredView(source, R.id.fl_search_top, "field 'flSearchTop'"), R.id.fl_search_top, "field 'flSearchTop'");
    target.leftCategoryListNew = finder.castView(finder.findRequiredView(source, R.id.left_category_list_new, "field 'leftCategoryListNew'"), R.id.left_category_list_new, "field 'leftCategoryListNew'");
    target.rightGoodsListNew = finder.castView(finder.findRequiredView(source, R.id.right_goods_list_new, "field 'rightGoodsListNew'"), R.id.right_goods_list_new, "field 'rightGoodsListNew'");
    target.nullPager = finder.castView(finder.findRequiredView(source, R.id.null_pager, "field 'nullPager'"), R.id.null_pager, "field 'nullPager'");
    target.cartGoodsNumber = finder.castView(finder.findRequiredView(source, R.id.cart_goods_number, "field 'cartGoodsNumber'"), R.id.cart_goods_number, "field 'cartGoodsNumber'");
    target.clearCartBtn = finder.castView(finder.findRequiredView(source, R.id.clear_cart_btn, "field 'clearCartBtn'"), R.id.clear_cart_btn, "field 'clearCartBtn'");
    target.shopActive = finder.castView(finder.findRequiredView(source, R.id.shop_active, "field 'shopActive'"), R.id.shop_active, "field 'shopActive'");
    target.cartList = finder.castView(finder.findRequiredView(source, R.id.cart_list, "field 'cartList'"), R.id.cart_list, "field 'cartList'");
    target.cartlistLl = finder.castView(finder.findRequiredView(source, R.id.cartlist_ll, "field 'cartlistLl'"), R.id.cartlist_ll, "field 'cartlistLl'");
    target.cartTotalPrice = finder.castView(finder.findRequiredView(source, R.id.cart_total_price, "field 'cartTotalPrice'"), R.id.cart_total_price, "field 'cartTotalPrice'");
    target.cartTotalSaving = finder.castView(finder.findRequiredView(source, R.id.cart_total_saving, "field 'cartTotalSaving'"), R.id.cart_total_saving, "field 'cartTotalSaving'");
    target.cartTotalLl = finder.castView(finder.findRequiredView(source, R.id.cart_total_ll, "field 'cartTotalLl'"), R.id.cart_total_ll, "field 'cartTotalLl'");
    target.cartEmptyAttention = finder.castView(finder.findRequiredView(source, R.id.cart_empty_attention, "field 'cartEmptyAttention'"), R.id.cart_empty_attention, "field 'cartEmptyAttention'");
    target.cartTotalFl = finder.castView(finder.findRequiredView(source, R.id.cart_total_fl, "field 'cartTotalFl'"), R.id.cart_total_fl, "field 'cartTotalFl'");
    view = finder.findRequiredView(source, R.id.iv_search_cancel, "field 'ivSearchCancel' and method 'onClick'");
    target.ivSearchCancel = finder.castView(view, R.id.iv_search_cancel, "field 'ivSearchCancel'");
    // Stored for the same reason as searchTypeView: releaseViews detaches its listener.
    unbinder.cancelSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.emptyCart = finder.castView(finder.findRequiredView(source, R.id.empty_cart, "field 'emptyCart'"), R.id.empty_cart, "field 'emptyCart'");
    view = finder.findRequiredView(source, R.id.iv_to_balance, "field 'ivToBalance' and method 'onClick'");
    target.ivToBalance = finder.castView(view, R.id.iv_to_balance, "field 'ivToBalance'");
    // The checkout button; its click reaches goToBalance through target.onClick.
    unbinder.balanceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.goodDetailShoppingCart = finder.castView(finder.findRequiredView(source, R.id.good_detail_shopping_cart, "field 'goodDetailShoppingCart'"), R.id.good_detail_shopping_cart, "field 'goodDetailShoppingCart'");
    target.shoppingCartNum = finder.castView(finder.findRequiredView(source, R.id.shopping_cart_num, "field 'shoppingCartNum'"), R.id.shopping_cart_num, "field 'shoppingCartNum'");
    target.cartIcon = finder.castView(finder.findRequiredView(source, R.id.cart_icon, "field 'cartIcon'"), R.id.cart_icon, "field 'cartIcon'");
    // No cast here, because touchView is declared as a plain View on the activity.
    target.touchView = finder.findRequiredView(source, R.id.touch_view, "field 'touchView'");
    target.rlSearchType = finder.castView(finder.findRequiredView(source, R.id.rl_search_type, "field 'rlSearchType'"), R.id.rl_search_type, "field 'rlSearchType'");
    target.llMainArea = finder.castView(finder.findRequiredView(source, R.id.ll_main_area, "field 'llMainArea'"), R.id.ll_main_area, "field 'llMainArea'");
    view = finder.findRequiredView(source, R.id.iv_scan_code, "field 'ivScanCode' and method 'onClick'");
    target.ivScanCode = finder.castView(view, R.id.iv_scan_code, "field 'ivScanCode'");
    // The scan button's listener ends in the camera permission request inside target.onClick.
    unbinder.scanCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must hold this Unbinder and call unbind once, when the views are no longer
    // needed.
    return unbinder;
  }

  /**
   * Overridable factory, so a subclass binder can supply its own unbinder with extra releases.
   */
  protected ShopGoodsActivity$$ViewBinder.ViewUnbinder<T> createUnbinder(T target) {
    return new ShopGoodsActivity$$ViewBinder.ViewUnbinder<T>(target);
  }

  /**
   * Holds the target and the four click views until unbind; package-visible fields are filled in
   * directly by bind.
   */
  protected static class ViewUnbinder<T extends ShopGoodsActivity> implements Unbinder {
    /**
     * Set to null by unbind; a null target is how a second unbind call is detected.
     */
    private T target;

    View searchTypeView;

    View cancelSearchView;

    View balanceView;

    View scanCodeView;

    protected ViewUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Each unbinder can be released once; a repeated call fails instead of touching
      // already-cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Fields are released while target is still non-null, and the reference is dropped only
      // afterwards.
      releaseViews(target);
      target = null;
    }

    /**
     * Walks the fields in the same order bind set them; for each of the four click views the
     * listener is removed from the stored view before the matching target field is nulled.
     */
    protected void releaseViews(T target) {
      target.topviewGoodslist = null;

      searchTypeView.setOnClickListener(null);
      target.tvSearchType = null;
      target.etSearchInput = null;
      target.flSearchTop = null;
      target.leftCategoryListNew = null;
      target.rightGoodsListNew = null;
      target.nullPager = null;
      target.cartGoodsNumber = null;
      target.clearCartBtn = null;
      target.shopActive = null;
      target.cartList = null;
      target.cartlistLl = null;
      target.cartTotalPrice = null;
      target.cartTotalSaving = null;
      target.cartTotalLl = null;
      target.cartEmptyAttention = null;
      target.cartTotalFl = null;
      cancelSearchView.setOnClickListener(null);
      target.ivSearchCancel = null;
      target.emptyCart = null;
      balanceView.setOnClickListener(null);
      target.ivToBalance = null;
      target.goodDetailShoppingCart = null;
      target.shoppingCartNum = null;
      target.cartIcon = null;
      target.touchView = null;
      target.rlSearchType = null;
      target.llMainArea = null;
      scanCodeView.setOnClickListener(null);
      target.ivScanCode = null;
    }
  }
}
