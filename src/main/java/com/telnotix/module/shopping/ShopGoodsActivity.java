/*
 * Runs a billing screen: categories on the left, a paged goods list on the right, and a cart panel
 * with totals and checkout at the bottom. Every server call goes through one CashierManager, which
 * holds the shared lists (categories, goodsList, cartGoods, pagination, discount), and every reply
 * comes back to onResult keyed by its path. Category clicks, search and scroll-to-end issue
 * loadGoods or loadMoreGoods, and the list reply refreshes the adapter that wraps goodsList. Cart
 * edits from the cart adapter, the barcode scanner and the fly-to-cart animation are sent as
 * requests, and the local cart list is changed only when the matching reply arrives. Finishing the
 * screen can wait for a clear-cart reply, a payment event or the back key.
 */
package com.telnotix.module.shopping;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.api.CashierManager;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.kevin.errorview.ErrorView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.Category;
import com.telnotix.model.GOODS_LIST;
import com.telnotix.model.ListSummary;
import com.telnotix.model.PendingOrder;
import com.telnotix.module.basic.PermissionActivity;
import com.telnotix.module.orders.OrdersRecordActivity;
import com.telnotix.module.other.MyCaptureActivity;
import com.telnotix.module.shopping.adapter.GoodsCategoryAdapter;
import com.telnotix.module.shopping.adapter.NewShopDetailGoodsAdapter;
import com.telnotix.module.shopping.adapter.NewShopGoodsCartListAdapter;
import com.telnotix.module.shopping.interfaces.CartNumberChangeListener;
import com.telnotix.module.shopping.interfaces.OnAddToCartAnimationLitsener;
import com.telnotix.module.shopping.interfaces.OnItemSelectedListener;
import com.telnotix.module.shopping.view.NewShopGoodsCartListView;
import com.telnotix.util.ArithmeticUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.ParabolaAnimator;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.ScreenUtils;
import com.telnotix.util.ViewEventHelper;
import com.telnotix.util.event.ListItem;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONException;

/**
 * Billing screen: a category list on the left, a paged goods list on the right and a cart panel at
 * the bottom. Every CashierManager reply comes back through onResult and is routed by its
 * api type string.
 */
public class ShopGoodsActivity extends PermissionActivity implements View.OnClickListener, OnAddToCartAnimationLitsener, CartNumberChangeListener, OnItemSelectedListener, ViewEventHelper.ApiCallback {


    /**
     * Created in onCreate before initView, because initView hands its goodsList to the goods
     * adapter; later code reads its shared lists directly after each reply.
     */
    private CashierManager goodsDataManager;

    @BindView(R.id.topview_goodslist)
    TelnoTixTopView topviewGoodslist;

    @BindView(R.id.tv_search_type)
    TextView tvSearchType;
    @BindView(R.id.et_search_input)
    EditText etSearchInput;
    @BindView(R.id.fl_search_top)
    LinearLayout flSearchTop;
    @BindView(R.id.left_category_list_new)
    ExpandableListView leftCategoryListNew;

    @BindView(R.id.right_goods_list_new)
    ListView rightGoodsListNew;
    /**
     * Wraps goodsDataManager.goodsList, so a notifyDataSetChanged after a goods-list reply is
     * enough to show new rows.
     */
    private NewShopDetailGoodsAdapter goodsAdapter;
    RelativeLayout bottomLayout;
    ParabolaAnimator flyAnimationHelper;
    private TextView bottomTitle;


    /**
     * firstVisibleItem actually stores the index just past the last visible row (first + visible
     * count), so it equals totalItemCount once the footer is on screen.
     */
    private int firstVisibleItem, totalItemCount;

    /**
     * Blocks a second next-page request while one is pending; the goods-list reply clears it
     * whether or not the request succeeded.
     */
    private boolean loadingMore;
    @BindView(R.id.null_pager)
    ErrorView nullPager;
    @BindView(R.id.cart_goods_number)
    TextView cartGoodsNumber;
    @BindView(R.id.clear_cart_btn)
    LinearLayout clearCartBtn;
    @BindView(R.id.shop_active)
    ListView shopActive;
    @BindView(R.id.cart_list)
    ListView cartList;
    @BindView(R.id.cartlist_ll)
    NewShopGoodsCartListView cartlistLl;
    @BindView(R.id.cart_total_price)
    TextView cartTotalPrice;
    @BindView(R.id.cart_total_saving)
    TextView cartTotalSaving;
    @BindView(R.id.cart_total_ll)
    LinearLayout cartTotalLl;
    @BindView(R.id.cart_empty_attention)
    TextView cartEmptyAttention;
    @BindView(R.id.cart_total_fl)
    FrameLayout cartTotalFl;
    @BindView(R.id.iv_search_cancel)
    ImageView ivSearchCancel;
    @BindView(R.id.empty_cart)
    ImageView emptyCart;
    @BindView(R.id.iv_to_balance)
    TextView ivToBalance;
    @BindView(R.id.good_detail_shopping_cart)
    ImageView goodDetailShoppingCart;
    @BindView(R.id.shopping_cart_num)
    TextView shoppingCartNum;
    @BindView(R.id.cart_icon)
    FrameLayout cartIcon;
    @BindView(R.id.touch_view)
    View touchView;
    @BindView(R.id.rl_search_type)
    RelativeLayout rlSearchType;
    @BindView(R.id.ll_main_area)
    LinearLayout llMainArea;
    @BindView(R.id.iv_scan_code)
    ImageView ivScanCode;

    private FrameLayout overlayLayer, cartIconView;

    /**
     * searchKeyword is the last submitted search text; it is sent only when selectedCategoryId is
     * 0, meaning the all or search entry is chosen.
     */
    private String pendingFilter, searchKeyword;

    GoodsCategoryAdapter categoryAdapter;

    /**
     * Parallel to filterNames; only indexes 0 and 4 are used, as the id and name of the all entry
     * and the search entry at category position 0.
     */
    private int[] filterCodes = new int[]{-1, -2, -3, -4, 0};

    private String[] filterNames = new String[]{"全部", "新品", "热销", "精品", "搜索"};

    /**
     * Local entries that the category reply prepends in front of the server's categories.
     */
    ArrayList<Category> categoryItems = new ArrayList<>();

    String unusedText = "";

    boolean categoryLoaded = false;

    /**
     * Set only by the exit dialog's confirm button, so the delete_all reply knows to close the
     * screen after the cart is emptied.
     */
    boolean exitAfterSubmit = false;

    /**
     * Supplies the pending order id sent with every cart request.
     */
    private PendingOrder sessionInfo = new PendingOrder();

    /**
     * Flipped as soon as a show or hide animation starts, not when it ends, so the cart icon
     * toggles direction even mid-animation.
     */
    private boolean cartPanelOpen = false;

    private boolean reservedFlag = false;

    /**
     * The cart holds clones of goodsDataManager.cartGoods and is only changed in onResult.
     * cartAdapter is built on this same list, so it must be changed in place and never reassigned.
     */
    private ArrayList<GOODS_LIST> cartGoods = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must come after setContentView, and before initView, which uses the
        // bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_goods_list);
        ButterKnife.bind(this);
        // Receives ListItem events through onEvent; the matching unregister is in onDestroy.
        EventBus.getDefault().register(this);

        // 开单商品列表
        goodsDataManager = new CashierManager(this);
        // Must be registered before initView, because initView fires the category request whose
        // reply has to reach onResult.
        goodsDataManager.addListener(this);
        initView();


        // Loads the current cart. The reply is handled in the checkOrder branch of onResult.
        goodsDataManager.checkOrder(sessionInfo.getPendorderId());

    }

    String selectedCategoryName = "";

    @Override
    protected void onResume() {
        super.onResume();


    }


    private boolean hasCartItems;

    @Override
    public void initView() {

        // The top bar is set up before the cart views so the back arrow already routes through
        // confirmExit.
        initTopView();

        // 购物车商品栏
        cartIconView = (FrameLayout) this.findViewById(R.id.cart_icon);

        /* 购物车点击显示隐藏详情列表 */
        cartIconView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (cartPanelOpen) {
                    hideCartPanel();
                } else {
                    showCartPanel();
                }
            }
        });

        // A tap on the shade over the content closes an open panel; returning true for ACTION_DOWN
        // keeps the touch from reaching the views underneath.
        touchView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                if (cartPanelOpen) {
                    hideCartPanel();
                }
                return true;
            }
        });

        // The same view as the bound cartlistLl field; init must run before its height is read in
        // refreshCartView or the panel animations.
        cartListView = (NewShopGoodsCartListView) this.findViewById(R.id.cartlist_ll);
        cartListView.init();

        // Built once and reused by every fly-to-cart animation.
        overlayLayer = createOverlayLayer();

        if (goodsAdapter == null) {
            goodsAdapter = new NewShopDetailGoodsAdapter(this, goodsDataManager.goodsList);
            goodsAdapter.setAnimationListener(this);
            goodsAdapter.setCartAnimationHandler(this);
            rightGoodsListNew.setAdapter(goodsAdapter);
        }

        // The footer shows the loading text while a next page is requested, and it is hidden when
        // the server reports no more pages.
        bottomLayout = (RelativeLayout) (LayoutInflater.from(this)).inflate(R.layout.layout_bottom, null);
        bottomTitle = (TextView) bottomLayout.findViewById(R.id.bottom_title);
        rightGoodsListNew.addFooterView(bottomLayout);
        rightGoodsListNew.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Fires only when scrolling stops with the footer visible. Example: rows 10 to 15
                // shown out of 16, so 10 + 6 = 16 equals totalItemCount and the next page is
                // requested.
                if ((firstVisibleItem == totalItemCount) && (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)) {
                    if (!loadingMore) {
                        loadingMore = true;
                        // onClose is the next-page loader; it sends a request only if pagination
                        // reports more data.
                        onClose();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Stores first + visible count, so the idle check above compares the end of the
                // visible range with the item count.
                ShopGoodsActivity.this.firstVisibleItem = firstVisibleItem + visibleItemCount;
                ShopGoodsActivity.this.totalItemCount = totalItemCount;
            }
        });

        /** 商品搜索相关 **/
        etSearchInput.setCursorVisible(false);

        etSearchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                hideSoftInput(etSearchInput);
                etSearchInput.setCursorVisible(false);


                // A search runs only for the search action and only once categories have loaded.
                // Position 0 is replaced with the search entry for non-empty text or the all entry
                // for empty text, keeping the list size unchanged. Any other editor action just
                // hides the keyboard and is consumed.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && goodsDataManager.categories.size() > 0) {
                    String filter = etSearchInput.getText().toString();
                    etSearchInput.setCursorVisible(false);

                    searchKeyword = filter;
                    goodsDataManager.categories.remove(0);

                    if (!TextUtils.isEmpty(searchKeyword)) {
                        goodsDataManager.categories.add(0, new Category(filterCodes[4], filterNames[4], false));
                    } else {
                        goodsDataManager.categories.add(0, new Category(filterCodes[0], filterNames[0], false));
                        // With empty text the all entry comes back and the field is cleared, so
                        // the cancel and scan icons switch back through afterTextChanged.
                        etSearchInput.setText("");
                    }
                    categoryAdapter.notifyDataSetChanged();
                    // Reloads goods for position 0; selectCategory passes searchKeyword for both
                    // the all and the search entry.
                    selectCategory(0);
                }
                return true;
            }

        });
        etSearchInput.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    etSearchInput.setCursorVisible(true);
                }
                // Returning false lets the EditText still handle the touch itself, such as focus
                // and the keyboard.
                return false;
            }
        });
        etSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The cancel icon and the scan icon share one slot: any text shows cancel, and
                // empty text shows scan.
                if (s.length() > 0) {
                    ivSearchCancel.setVisibility(View.VISIBLE);
                    ivScanCode.setVisibility(View.GONE);
                } else {
                    ivSearchCancel.setVisibility(View.GONE);
                    ivScanCode.setVisibility(View.VISIBLE);
                }
            }
        });
        /** 商品搜索相关-end **/
        initCategoryList();
    }


    /**
     * Requests the next page while pagination.getMore() is positive; the keyword is sent only for
     * category id 0, so a normal category pages without the search text.
     */
    private void onClose() {
        if (goodsDataManager.pagination.getMore() > 0) {
            bottomTitle.setText((resources.getString(R.string.loading)));
            goodsDataManager.loadMoreGoods("", "", "", selectedCategoryId == 0 ? searchKeyword : "", selectedCategoryId);
        }
    }


    /**
     * Wires the category list's clicks; the list's adapter is created only in the category reply
     * in onResult.
     */
    private void initCategoryList() {
        leftCategoryListNew.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

            @Override
            public void onGroupExpand(int groupPosition) {
                // Keeps at most one group open by collapsing every other group when one expands.
                for (int i = 0; i < categoryAdapter.groups.size(); i++) {
                    if (groupPosition != i) {
                        leftCategoryListNew.collapseGroup(i);
                    }
                }
                categoryAdapter.notifyDataSetChanged();
            }
        });
        leftCategoryListNew.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning false lets ExpandableListView still expand or collapse the group after
                // it is selected.
                selectCategory(groupPosition);
                return false;
            }
        });

        leftCategoryListNew.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // A child click highlights only this group and this child, then loads that child's
                // goods with no keyword; returning true consumes the click.
                selectedCategoryId = 0;
                for (int i = 0; i < categoryAdapter.groups.size(); i++) {
                    categoryAdapter.groups.get(i).setEnabled(false);
                }
                categoryAdapter.groups.get(groupPosition).setEnabled(true);
                for (int i = 0; i < categoryAdapter.groups.get(groupPosition).getChildren().size(); i++) {
                    categoryAdapter.groups.get(groupPosition).getChildren().get(i).setEnabled(false);
                }
                categoryAdapter.groups.get(groupPosition).getChildren().get(childPosition).setEnabled(true);
                categoryAdapter.notifyDataSetChanged();

                // Read from goodsDataManager.categories with the same indexes as
                // categoryAdapter.groups, so both must hold the same order.
                selectedCategoryId = goodsDataManager.categories.get(groupPosition).getChildren().get(childPosition).getId();
                goodsDataManager.loadGoods("", "", "", "", selectedCategoryId);
                return true;
            }
        });


        leftCategoryListNew.setGroupIndicator(null);

        // This single all entry is prepended to the server's categories in onResult, which
        // keeps it at position 0.
        categoryItems.add(0, new Category(filterCodes[0], filterNames[0], false));
        // The reply goes to the merchant/goods/category branch of onResult, which builds the
        // adapter and selects position 0.
        goodsDataManager.requestCategories();
    }


    private void initTopView() {
        topviewGoodslist.setTitleText("开单");

        topviewGoodslist.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmExit();
            }
        });

        // The number is passed through unchanged to the top view's right-side mode.
        topviewGoodslist.setRightType(11);
        topviewGoodslist.setRightText("开单记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ShopGoodsActivity.this, OrdersRecordActivity.class);
                // The records screen is opened with order_type set to billing.
                intent.putExtra("order_type", "billing");
                startActivity(intent);
            }
        });
    }

    // 退出确认弹窗提示
    private void confirmExit() {
        // An empty cart closes right away. Otherwise the dialog's confirm button deletes every
        // cart row on the server, and the screen closes only when the delete_all reply succeeds.
        if (cartGoods.size() > 0) {

            final CashdeskDialog dialog = new CashdeskDialog(this, "提示", "确定要退出开单？");
            dialog.noPayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            dialog.payLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    String ids = "";
                    for (int i = 0; i < cartGoods.size(); i++) {
                        // Joins rec ids with commas and no trailing separator; for rows 3, 7 and 9
                        // the result is "3,7,9".
                        if (i == cartGoods.size() - 1) {
                            ids += cartGoods.get(i).getRec_id();
                        } else {
                            ids += cartGoods.get(i).getRec_id() + ",";
                        }
                    }
                    goodsDataManager.deleteAllGoods(ids, sessionInfo.getPendorderId());
                    // Set after the request is sent; the reply is delivered through onResult,
                    // where this flag is read.
                    exitAfterSubmit = true;
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            finish();
        }
    }

    // 按返回键，退出提示
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is always consumed here, so leaving the screen goes through the same
            // confirmation as the back arrow.
            confirmExit();
            return true;
        }
        // Other key codes go to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 101 matches the scanner launched in onClick; the scanned code from the
        // SCAN_NUM extra is sent to addGoods as the goods identifier.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 扫描条形码
                case 101:
                    if (data != null) {
                        String bar_code = data.getStringExtra("SCAN_NUM");
                        goodsDataManager.addGoods(bar_code, "", "", false, sessionInfo.getPendorderId());
                    }
                    break;
            }
        }
    }


    /**
     * 0 means the all or search entry, or a child click still in progress; it selects whether
     * onClose sends the keyword.
     */
    private int selectedCategoryId;

    int pageIndex = 1;

    /**
     * Highlights the group at position and clears every other group and child, then picks a query.
     * A group with children loads its first child. A childless all or search entry loads with
     * searchKeyword and id 0. Any other childless group loads its own id. Example: position 0
     * holds the search entry (id 0) with keyword "milk", so loadGoods gets "milk" and 0.
     */
    private void selectCategory(int position) {
        for (int i = 0; i < categoryAdapter.groups.size(); i++) {
            if (position == i) {
                categoryAdapter.groups.get(i).setEnabled(true);
                if (categoryAdapter.groups.get(i).getChildren() != null)
                    if (categoryAdapter.groups.get(i).getChildren().size() > 0) {
                        for (int j = 0; j < categoryAdapter.groups.get(i).getChildren().size(); j++) {
                            categoryAdapter.groups.get(i).getChildren().get(j).setEnabled(false);
                        }
                        categoryAdapter.groups.get(i).getChildren().get(0).setEnabled(true);
                    }

            } else {
                categoryAdapter.groups.get(i).setEnabled(false);
                if (categoryAdapter.groups.get(i).getChildren() != null)
                    if (categoryAdapter.groups.get(i).getChildren().size() > 0) {
                        for (int j = 0; j < categoryAdapter.groups.get(i).getChildren().size(); j++) {
                            categoryAdapter.groups.get(i).getChildren().get(j).setEnabled(false);
                        }
                    }
            }
        }
        // Reset first so the all and search branches below send id 0.
        selectedCategoryId = 0;
        if (goodsDataManager.categories.get(position).getChildren() != null) {
            if (goodsDataManager.categories.get(position).getChildren().size() != 0) {
                // The same first child was already enabled in the loop above; the name stored
                // below is taken from that child.
                categoryAdapter.groups.get(position).getChildren().get(0).setEnabled(true);
                selectedCategoryId = goodsDataManager.categories.get(position).getChildren().get(0).getId();
                goodsDataManager.loadGoods("", "", "", "", selectedCategoryId);
                selectedCategoryName = goodsDataManager.categories.get(position).getChildren().get(0).getName();
            } else {
                if (goodsDataManager.categories.get(position).getId() == filterCodes[0] || goodsDataManager.categories.get(position).getId() == filterCodes[4]) {
                    // The all entry has id -1 and the search entry has id 0; both send the keyword
                    // with selectedCategoryId still 0.
                    goodsDataManager.loadGoods("", "", "", searchKeyword, selectedCategoryId);
                } else {
                    // A real category with no children is queried by its own id and no keyword.
                    selectedCategoryId = goodsDataManager.categories.get(position).getId();
                    goodsDataManager.loadGoods("", "", "", "", selectedCategoryId);
                }
                selectedCategoryName = goodsDataManager.categories.get(position).getName();
            }
        } else {
            if (goodsDataManager.categories.get(position).getId() == filterCodes[0] || goodsDataManager.categories.get(position).getId() == filterCodes[4]) {
                goodsDataManager.loadGoods("", "", "", searchKeyword, selectedCategoryId);
            } else {
                selectedCategoryId = goodsDataManager.categories.get(position).getId();
                goodsDataManager.loadGoods("", "", "", "", selectedCategoryId);
            }
            selectedCategoryName = goodsDataManager.categories.get(position).getName();
        }

        // The adapter is refreshed once, after both the highlight and the request, so the new
        // highlight is drawn.
        categoryAdapter.notifyDataSetChanged();
    }

    /* 购物车动画相关 */

    double realPayTotal;
    /**
     * Parsed from goodsDataManager.discount in recalculateCartTotals; realPayTotal is cartTotal
     * minus this value.
     */
    double discountAmount;

    /**
     * Created lazily in refreshCartView over cartGoods, and handed to cartListView on every
     * refresh.
     */
    NewShopGoodsCartListAdapter cartAdapter;
    private NewShopGoodsCartListView cartListView;

    /**
     * 添加返回商品列表消息 添加商品到购物车中之后, 当cartAdapter是第一次创建时，将商品列表通过接口回传给cartAdapter，<br>
     * 调用notifyDataSetChanged()更新cartAdapter的商品列表
     */
    private void refreshCartView() {
        // The height before updateViewHeight is kept, so the icon shift below can use the change
        // in height.
        int cartListViewHeight = cartListView.getLayoutParams().height;
        if (cartAdapter == null) { // 第一次创建时
            cartAdapter = new NewShopGoodsCartListAdapter(this, cartGoods);
            cartAdapter.setCartChangeListener(this);
        }


        // A non-empty cart enables checkout and shows the totals row; an empty one greys out and
        // disables the checkout button.
        if (cartGoods.size() > 0) {
            cartIconView.setVisibility(View.VISIBLE);
            emptyCart.setVisibility(View.GONE);
            ivToBalance.setBackgroundColor(getResources().getColor(R.color.public_theme_color_normal));
            ivToBalance.setEnabled(true);
            cartTotalLl.setVisibility(View.VISIBLE);
            cartEmptyAttention.setVisibility(View.GONE);

        } else {
            cartIconView.setVisibility(View.INVISIBLE);
            emptyCart.setVisibility(View.VISIBLE);
            ivToBalance.setBackgroundColor(getResources().getColor(R.color.actionsheet_gray));
            ivToBalance.setEnabled(false);
            cartTotalLl.setVisibility(View.GONE);
            cartEmptyAttention.setVisibility(View.VISIBLE);
        }

        cartAdapter.notifyDataSetChanged();
        cartListView.setShopGoodsCartListAdapter(cartAdapter);
        // Resizes the panel to the new row count, which changes the height read again below.
        cartListView.updateViewHeight();


        // Needs cartAdapter to exist, which the lazy creation above ensures.
        recalculateCartTotals();


        int compareHeight = cartListView.getLayoutParams().height;


        // While the panel is open, the icon moves by the height change so it stays above the list.
        // Example: height 300 to 200 with translationY -340 gives -340 + 300 - 200 = -240.
        if (cartListView.isAppear() && cartGoodsCount > 0) {
            int position = (int) (cartIconView.getTranslationY() + cartListViewHeight - compareHeight);
            cartIconView.setTranslationY(position);
        }
    }


    /**
     * Sum of row subtotals from the last recalculation; sent to BalanceActivity as shouldpay.
     */
    double cartTotal;

    int cartGoodsCount;

    /**
     * 重新计算购物车的商品数量和总金额
     */
    private void recalculateCartTotals() {

        cartTotal = 0;
        cartGoodsCount = 0;
        try {
            for (int i = 0; i < cartAdapter.goodsList.size(); i++) {

                cartTotal = ArithmeticUtil.add(cartTotal, PriceUtils.parseDoublePrice(cartAdapter.goodsList.get(i).getSubtotal()));

                if (cartAdapter.goodsList.get(i).getIs_bulk() == 1) {
                    cartGoodsCount += 1;
                } else {
                    cartGoodsCount += cartAdapter.goodsList.get(i).getGoods_number();
                }
            }
        } catch (Exception E) {
            E.printStackTrace();
        }

        discountAmount = PriceUtils.parseDoublePrice(goodsDataManager.discount);
        // ArithmeticUtil is used for both sum and difference rather than raw double operators.
        realPayTotal = ArithmeticUtil.subtract(cartTotal, discountAmount);


        // An empty count hides the badge and the icon and closes an open panel; the price text is
        // left as it was.
        if (cartGoodsCount == 0) {// 购物车商品的数量为0的时候
            shoppingCartNum.setVisibility(View.GONE);
            cartIconView.setVisibility(View.INVISIBLE);
            if (cartListView.isAppear()) {
                hideCartPanel();
            }
        } else {
            shoppingCartNum.setVisibility(View.VISIBLE);
            // The badge shows the exact count up to 99; 100 or more shows "99+".
            if (cartGoodsCount < 100) {
                shoppingCartNum.setText("" + cartGoodsCount);
            } else if (cartGoodsCount >= 100) {
                shoppingCartNum.setText("99+");
            }
            cartTotalPrice.setText(PriceUtils.appendPrice("¥", "" + cartTotal));
        }
    }

    /**
     * Reached through the ButterKnife-bound listeners for these four ids; the cart icon and top
     * bar use their own listeners.
     */
    @OnClick({R.id.iv_to_balance, R.id.iv_search_cancel, R.id.tv_search_type, R.id.iv_scan_code})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_to_balance:
                goToBalance();
                break;
            case R.id.iv_search_cancel:

                // Only after categories loaded. Position 0 goes back to the all entry and the
                // keyword is cleared before selectCategory(0), so the reload sends an empty
                // keyword.
                if (goodsDataManager.categories.size() > 0) {

                    etSearchInput.setCursorVisible(false);
                    goodsDataManager.categories.set(0, new Category(filterCodes[0], filterNames[0], false));
                    categoryAdapter.notifyDataSetChanged();
                    searchKeyword = "";
                    etSearchInput.setText("");
                    selectCategory(0);
                }

                break;
            case R.id.iv_scan_code:

                // The scanner opens only after CAMERA is granted, with request code 101 read back
                // in onActivityResult; a denial does nothing.
                requestPermissions("获取摄像权限", new PermissionCallback() {
                    @Override
                    public void onPermissionGranted() {
                        // 扫描条形码
                        Intent cameraIntent = new Intent(ShopGoodsActivity.this, MyCaptureActivity.class);
                        cameraIntent.putExtra("TITLE", "扫描条码");
                        startActivityForResult(cameraIntent, 101);
                    }

                    @Override
                    public void onPermissionDenied() {

                    }
                }, new String[]{Manifest.permission.CAMERA});

                break;
        }

    }

    /**
     * 跳转到支付界面
     */
    private void goToBalance() {
        // Totals are passed as strings. The goods list is serialized from
        // goodsDataManager.cartGoods, not from the local clones. An empty cart shows an error
        // instead.
        if (cartGoods.size() > 0) {
            Intent intent = new Intent(this, BalanceActivity.class);
            intent.putExtra("shouldpay", cartTotal + "");
            intent.putExtra("realpay", realPayTotal + "");
            JSONArray goodslist = new JSONArray();
            try {
                for (int i = 0; i < goodsDataManager.cartGoods.size(); i++) {
                    goodslist.put(goodsDataManager.cartGoods.get(i).toJson());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            intent.putExtra("goodslist", goodslist.toString());
            intent.putExtra("discount", discountAmount + "");

            startActivity(intent);
        } else {
            onError("您还没有添加任何商品!");
        }
    }


    /**
     * 显示隐藏的商品列表详情，从底部向上伸展。
     */
    private void showCartPanel() {

        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(cartListView, "translationY",
                new float[]{cartListView.getLayoutParams().height, 0});

        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(cartIconView, "translationY",
                new float[]{0, -cartListView.getLayoutParams().height - ScreenUtils.dpToPx(this, 40)});

        ObjectAnimator translationY3=ObjectAnimator.ofFloat(cartTotalFl, "translationX",
                new float[]{ 0,-ScreenUtils.dpToPx(this, 55)});
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400).playTogether(translationY1, translationY2,translationY3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cartListView.getLayoutParams();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // The shade and the list become visible when the animation starts, so the list is
                // seen while it slides in.
                touchView.setVisibility(View.VISIBLE);
                cartListView.setVisibility(View.VISIBLE);
            }
        });

        animatorSet.start();
        // State flags are set right after start, not in onAnimationEnd.
        cartPanelOpen = true;
        cartListView.setAppear(true);
    }

    /**
     * 隐藏购物车中的商品详情列表。
     */
    private void hideCartPanel() {
        Logger.info("执行弹起来的动画");
        ObjectAnimator translationY1 = ObjectAnimator.ofFloat(cartListView, "translationY",
                new float[]{0, cartListView.getLayoutParams().height});

        ObjectAnimator translationY2 = ObjectAnimator.ofFloat(cartIconView, "translationY",
                new float[]{-cartListView.getLayoutParams().height - ScreenUtils.dpToPx(this, 40), 0});
        ObjectAnimator translationY3=ObjectAnimator.ofFloat(cartTotalFl, "translationX",
                new float[]{ -ScreenUtils.dpToPx(this, 55),0});

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(400).playTogether(translationY1, translationY2,translationY3);
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Shade and list are hidden only after the slide finishes, so the list stays
                // visible while it moves out.
                touchView.setVisibility(View.GONE);
                cartListView.setVisibility(View.INVISIBLE);//注意顺序

                // Resets the offset so the next showCartPanel starts from a known position.
                cartListView.setTranslationY(0);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cartListView.getLayoutParams();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }
        });

        animatorSet.start();
        cartPanelOpen = false;
        cartListView.setAppear(false);
    }

    private void resizeCartList(View view) {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        view.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, screenWidth * 2 / 5));
    }

    /**
     * Cart adapter callbacks only forward to the server with the pending order id; the local list
     * changes in onResult when the reply arrives.
     */
    @Override
    public void onCartCleared(String recIds) {
        goodsDataManager.deleteAllGoods(recIds, sessionInfo.getPendorderId());
    }

    @Override
    public void onCartItemRemoved(String recId, int position) {
        // The position travels with the request and returns in the reply's config, where it picks
        // the row to remove.
        goodsDataManager.deleteGoods(recId, position, sessionInfo.getPendorderId());
    }

    @Override
    public void onCartItemNumberUpdated(String recId, int number, int position) {
        // Number and position come back in the reply config; a reply with number 0 leaves the
        // local row untouched.
        goodsDataManager.updateGoods(recId, number, position, sessionInfo.getPendorderId());

    }

    /**
     * Called when a fly-to-cart animation ends with type ADD; an empty id sends nothing.
     */
    @Override
    public void onItemSelected(String goodsID, boolean addAfterAddAnimation) {

        if (TextUtils.isEmpty(goodsID)) {
            return;
        }
        goodsDataManager.addGoods(goodsID, "", "", false, sessionInfo.getPendorderId());
    }

    /**
     * [购物车动画]
     *
     * @param location  点击图片的坐标位置
     * @param type      添加或者删除
     * @param goodsId   商品id
     */
    @Override
    public void onAddToCartAnimation(int[] location, UpdateType type, String goodsId, int goodsSize) {
        // The target point is the horizontal centre of the cart icon and 20px below its top, in
        // window coordinates.
        int[] end_location = new int[2];
        cartIconView.getLocationInWindow(end_location);

        end_location[0] = end_location[0] + cartIconView.getMeasuredWidth() / 2; // 获取原点(shopping_cart)图片的横坐标
        end_location[1] = end_location[1] + 20;
        Logger.info("end_location[0] == " + end_location[0] + "  end_location[1] == " + end_location[1]);
        Drawable drawable = getResources().getDrawable(R.drawable.shape_oval_pubilc_bg);
        runAddAnimation(drawable, location, end_location, type, goodsId, goodsSize);
    }

    private boolean animationBusy;

    /**
     * [添加动画]
     *
     * @param drawable     小圆点的样式
     * @param start_loc    起点坐标
     * @param end_loc      购物车图片位置
     * @param updateType   更新购物车数量类别
     * @param goodsId      商品id
     */
    private void runAddAnimation(Drawable drawable, int[] start_loc, int[] end_loc, UpdateType updateType, String goodsId, int goodsSize) {
        // When animationBusy is set, dots still on the overlay are removed before the new flight
        // starts.
        if (!animationBusy) {
            flyAddAnimation(drawable, start_loc, end_loc, updateType, goodsId, goodsSize);
        } else {
            try {
                overlayLayer.removeAllViews();
                animationBusy = false;
                flyAddAnimation(drawable, start_loc, end_loc, updateType, goodsId, goodsSize);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                animationBusy = true;
            }
        }
    }

    /**
     * A full-screen transparent layer added to the window's decor view, so a dot can fly over
     * every part of the layout.
     */
    private FrameLayout createOverlayLayer() {
        ViewGroup decorView = (ViewGroup) getWindow().getDecorView();
        FrameLayout animLayer = new FrameLayout(this);
        FrameLayout.LayoutParams lpOfParent =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        animLayer.setLayoutParams(lpOfParent);
        animLayer.setBackgroundResource(android.R.color.transparent);
        decorView.addView(animLayer);
        return animLayer;
    }

    /**
     * [将小圆点添加到布局]
     */
    private View addOverlayView(ViewGroup animLayer, View view, int[] location) {
        // Places a 14dp dot with its top-left corner at location through margins, which works
        // because the layer fills the decor view.
        int x = location[0]; // 获取组件当前位置的横坐标
        int y = location[1]; // 获取组件当前位置的纵坐标
        animLayer.addView(view);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ScreenUtils.dpToPx(this, 14), ScreenUtils.dpToPx(this, 14));
        layoutParams.leftMargin = x;
        layoutParams.topMargin = y;
        view.setLayoutParams(layoutParams);
        return view;
    }

    /**
     * [创建和更新添加动画 以及动画监听]
     *
     * @param drawable    商品图片/小圆点的样式
     * @param start_loc   商品位置
     * @param end_loc     购物车位置
     * @param updateType  添加或者删除
     * @param goodsId     商品id
     */
    private void flyAddAnimation(Drawable drawable, int[] start_loc, int[] end_loc, UpdateType updateType, String goodsId, int goodsSize) {

        /* 创建图片（小圆点）view，并设置样式 */
        final ImageView dotView = new ImageView(this);
        dotView.setImageDrawable(drawable);

        /* 将小圆点view添加到布局中 */
        View view = addOverlayView(overlayLayer, dotView, start_loc);

        /* 创建及更新动画 */
        if (flyAnimationHelper == null) {
            flyAnimationHelper = new ParabolaAnimator();
        }

        /* 动画监听 */
        flyAnimationHelper.setAnimationListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                overlayLayer.removeAllViews();
                // The cart request is sent after the flight ends, not when the item is tapped.
                if (updateType == UpdateType.ADD) {
                    onItemSelected(goodsId, true);
                }

            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        flyAnimationHelper.animateAlongCurve(view, start_loc, end_loc);
    }


    @Override
    public void onLowMemory() {
        // Clears the flying dots from the overlay when the system reports low memory.
        animationBusy = true;
        try {
            overlayLayer.removeAllViews();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        animationBusy = false;
        super.onLowMemory();
    }


    @Override
    public void setImages(ImageView numberCircle, ImageView img) {

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate.
        EventBus.getDefault().unregister(this);

    }

    @Subscribe
    public void onEvent(ListItem item) {
        // A successful payment closes the screen; a cancelled order reloads the cart through
        // checkOrder.
        if ("PAY_SUCCEED".equals(item.getMessage())) {
            finish();
        } else if ("ORDER_CANCEL".equals(item.getMessage())) {
            goodsDataManager.checkOrder(sessionInfo.getPendorderId());
        }
    }

    /**
     * Routes each CashierManager reply by its path; any other path is ignored.
     */
    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {

        switch (path) {
            case "merchant/goods/category":
                // Failure leaves categoryAdapter unset, so the category list stays empty.
                if (status.getSucceed() != 1) {
                    break;
                }
                // Prepending the local entries keeps the all entry at position 0, which search,
                // cancel and the first selection rely on.
                goodsDataManager.categories.addAll(0, categoryItems);
                // 左侧一级分类列表
                categoryAdapter = new GoodsCategoryAdapter(goodsDataManager.categories, this);
                leftCategoryListNew.setAdapter(categoryAdapter);
                selectedCategoryName = goodsDataManager.categories.get(0).getName();
                selectCategory(0);
                break;
            case "admin/cashier/flow/checkOrder":
                if (status.getSucceed() == 1) {
                    // The request type in config decides how the local clones catch up with
                    // goodsDataManager.cartGoods. delete removes by position, update replaces one
                    // row, delete_all clears, and add or any other type, including the initial
                    // checkOrder, rebuilds the whole list. A failed reply changes nothing.
                    String type = config.getStringParams();

                    switch (type) {
                        case "delete":
                            // Removes by index, so the position must still match the row the user
                            // deleted.
                            cartGoods.remove(config.getPosition());
                            break;
                        case "update": // 更新购物车中商品数量
                            if (config.getNumber() != 0) {
                                try {
                                    // A clone is stored so later edits to the manager's list do
                                    // not reach cartAdapter's rows until the next reply.
                                    cartGoods.set(config.getPosition(), (GOODS_LIST) goodsDataManager.cartGoods.get(config.getPosition()).clone());
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }

                            break;

                        case "delete_all": // 清空购物车
                            cartGoods.clear();
                            // Closes the screen only when the clear came from the exit dialog; a
                            // clear from the cart panel keeps it open.
                            if (exitAfterSubmit) {
                                finish();
                            }
                            break;
                        case "add"://当前商品已经添加到购物车中
                        default:
                            // Cleared and refilled in place, because cartAdapter holds this same
                            // list object.
                            cartGoods.clear();
                            for (int i = 0; i < goodsDataManager.cartGoods.size(); i++) {
                                try {
                                    cartGoods.add((GOODS_LIST) goodsDataManager.cartGoods.get(i).clone());
                                } catch (CloneNotSupportedException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                    }


                    hasCartItems = cartGoods.size() > 0;
                    // Refreshes visibility, the checkout state, totals and the panel height from
                    // the synced list.
                    refreshCartView();
                    cartAdapter.notifyDataSetChanged();
                }
                break;
            case "admin/cashier/merchant/goods/list":
                // Cleared before the success check, so a failed page request can be retried by
                // scrolling again.
                loadingMore = false;
                if (status.getSucceed() == 1) {
                    goodsAdapter.notifyDataSetChanged();
                    ListSummary pagination = goodsDataManager.pagination;
                    // When no more pages remain, the loading footer text is hidden.
                    if (pagination.getMore() == 0) {
                        bottomTitle.setVisibility(View.GONE);
                    } else {
                        bottomTitle.setVisibility(View.VISIBLE);
                    }
                    // A total count of 0 shows the empty view in place of the goods list.
                    if (pagination.getCount() == 0) {// 没有找到符合条件的商品
                        nullPager.setVisibility(View.VISIBLE);
                        rightGoodsListNew.setVisibility(View.GONE);
                    } else {
                        nullPager.setVisibility(View.GONE);
                        rightGoodsListNew.setVisibility(View.VISIBLE);
                    }
                }
                break;


            default:
                break;
        }

    }


}
