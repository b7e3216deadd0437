/*
 * A cart panel holding the cart goods list, a promotions list below it and a clear-cart button; it
 * sizes itself from their contents. When the hosting context implements CartNumberChangeListener,
 * the panel uses it: it passes it to the cart adapter and reports clearing to it. Expected order:
 * inflate, call init to find the views and compute sizes, then set the adapters. The cart adapter
 * then calls back through CartLayoutUpdater to resize or reposition the panel. isAppear picks
 * between the fully shown position and a collapsed one where only a 48dp strip stays above the
 * bottom edge.
 */
package com.telnotix.module.shopping.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.telnotix.cashier.R;
import com.telnotix.component.view.CashdeskDialog;
import com.telnotix.module.shopping.adapter.NewShopGoodsCartListAdapter;
import com.telnotix.module.shopping.adapter.PromotionsAdapter;
import com.telnotix.module.shopping.interfaces.CartLayoutUpdater;
import com.telnotix.module.shopping.interfaces.CartNumberChangeListener;
import com.telnotix.util.ListViewUtils;
import com.telnotix.util.Logger;
import com.telnotix.util.ScreenUtils;

public class NewShopGoodsCartListView extends LinearLayout implements CartLayoutUpdater {

    NewShopGoodsCartListAdapter mAdapter;

    private ListView listView;
    private LinearLayout clear_cart_btn;

    private TextView selectedGoodsNumber;

    Context mContext;

    /**
     * Upper bound for the cart list height in pixels. It is set in init and is 0 until then.
     */
    int listViewMaxHeight = 0;
    private ListView shop_active;

    CartNumberChangeListener cartNumberChangeListener;

    boolean isSelectedAll = false;

    /**
     * True while the panel is fully shown; updateViewTopMargin reads it to choose the top margin.
     */
    boolean isAppear = false;

    public NewShopGoodsCartListView(Context context) {
        this(context,null);
    }

    public NewShopGoodsCartListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewShopGoodsCartListView(Context context, AttributeSet attrs,
                                    int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;

    }

    /**
     * Must run after the child views exist and while this view has FrameLayout.LayoutParams, since
     * it looks children up by id and casts getLayoutParams().
     */
    public void init() {

        if (mContext instanceof CartNumberChangeListener)
        {
            this.cartNumberChangeListener = ((CartNumberChangeListener)this.mContext);
        }
        listView = (ListView) findViewById(R.id.cart_list);
        clear_cart_btn = (LinearLayout) findViewById(R.id.clear_cart_btn);
        selectedGoodsNumber = (TextView) findViewById(R.id.cart_goods_number);
        shop_active = (ListView) findViewById(R.id.shop_active);
        // Three fifths of the screen height minus 70dp. For example, a 1920px screen where 70dp is
        // 140px gives 1152 - 140 = 1012px. The 3/5 step is integer math, so a 1921px screen also
        // gives 1152 before the subtraction.
        listViewMaxHeight = (ScreenUtils.getScreenHeight(mContext) * 3/5) - ScreenUtils.dpToPx(mContext,70);
        ListViewUtils.setListViewHeightWithMax(listView,listViewMaxHeight);
        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

        // Panel height is the capped list height plus the 70dp fixed part plus the measured
        // promotions list height.
        params.height = listView.getLayoutParams().height + ScreenUtils.dpToPx(mContext,70)+getActiveHeight();
        initOnClick();
    }

    private void initOnClick() {
        clear_cart_btn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cartNumberChangeListener != null){

                    final CashdeskDialog dialog = new CashdeskDialog(mContext,"提示","清空购物车中所有商品？");
                    dialog.show();
                    dialog.noPayLayout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.payLayout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds a comma-joined id string: records a, b and c give
                                    // "a,b,c". The last id gets no trailing comma, and an empty
                                    // cart gives "".
                                    String ids = "";

                                    for (int k = 0; k < mAdapter.goodsList.size(); k++) {

                                        if (k == mAdapter.goodsList.size() - 1) {
                                            ids = ids + mAdapter.goodsList.get(k).getRec_id();
                                            break;
                                        }
                                        ids = ids + mAdapter.goodsList.get(k).getRec_id() + ",";
                                    }
                                    cartNumberChangeListener.onCartCleared(ids);
                                    dialog.dismiss();
                                }
                            });
                        }
            }
        });
    }

    /**
     * Requires init to have run, since listView must already be found and the change listener is
     * passed on only if init picked one up. It also registers this view as the adapter's height
     * updater and shows the total as "共N件" (N items in total).
     */
    public void setShopGoodsCartListAdapter(NewShopGoodsCartListAdapter adapter){
        this.mAdapter = adapter;
        if (cartNumberChangeListener != null){
            adapter.setCartChangeListener(cartNumberChangeListener);
        }
        adapter.setViewHeightListener(this);
        listView.setAdapter(this.mAdapter);
        selectedGoodsNumber.setText("共"+ adapter.getTotalGoodsNumber() +"件");


    }

    public void setPromotionsAdapter(PromotionsAdapter adapter){
        this.shop_active.setAdapter(adapter);
        ListViewUtils.setListViewHeight(shop_active);
    }


    public void setCartListLayoutParams(){
        ListViewUtils.setListViewHeightWithMax(listView,listViewMaxHeight);
    }


    /**
     * Always reports the touch as handled after normal processing, so touches on empty parts of
     * the panel do not reach views behind it.
     */
    public boolean onTouchEvent(MotionEvent event)
    {
        super.onTouchEvent(event);
        return true;
    }



    /**
     * Calls ListViewUtils.setListViewHeight on shop_active first, then returns the height that
     * left in its layout params.
     */
    public int getActiveHeight() {
        ListViewUtils.setListViewHeight(shop_active);
        return shop_active.getLayoutParams().height;
    }

    public void getDelHeight(){
    }

    /**
     * Recomputes the list cap and panel height the same way init does, then applies them with
     * setLayoutParams so the new size takes effect.
     */
    @Override
    public void updateViewHeight() {
        ListViewUtils.setListViewHeightWithMax(listView,listViewMaxHeight);

        final FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();

        params.height = listView.getLayoutParams().height + ScreenUtils.dpToPx(mContext,70)+getActiveHeight();
        Logger.info("updateViewHeight  params.height "+params.height);
        setLayoutParams(params);
    }

    @Override
    public void updateViewTopMargin() {
        // Fresh params are built, so every margin other than topMargin starts at 0. When shown,
        // the panel's bottom sits at the screen bottom: screen 1920, status bar 50, panel 800 and
        // translation 0 give a top margin of 1070. When hidden, only 48dp of the panel remains
        // above the bottom edge. The current translationY is subtracted in both cases.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.height = listView.getLayoutParams().height + ScreenUtils.dpToPx(mContext,70)+getActiveHeight();
        if (isAppear){
            params.topMargin = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getStatusBarHeight(mContext) - params.height - (int)this.getTranslationY();
        }else {
            params.topMargin = ScreenUtils.getScreenHeight(mContext) - ScreenUtils.getStatusBarHeight(mContext) - ScreenUtils.dpToPx(mContext,48) - (int)this.getTranslationY();
        }
        Logger.info("params.getTranslationY "+this.getTranslationY());
        Logger.info("params.bottomMargin "+params.bottomMargin);
        Logger.info("params.topMargin "+params.topMargin);
        setLayoutParams(params);
    }



    public boolean isAppear() {
        return isAppear;
    }

    public void setAppear(boolean appear) {
        isAppear = appear;
    }
}
