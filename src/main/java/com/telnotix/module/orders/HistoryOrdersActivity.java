/*
 * Shows the order history list with four status tabs (all, awaiting payment, closed, finished) and
 * a search entry. orderType holds the selected status, and the empty string means all. onCreate
 * sets it before initView because initView submits the first query with it and onClick compares it
 * with equals. Queries go through the OrderActionListener interface to an OrderListPresenter,
 * which calls back into the OrderListView methods here to install the adapter, toggle the footer
 * and swap between the list and the empty-result view.
 */
package com.telnotix.module.orders;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.orders.callback.OrderActionListener;
import com.telnotix.module.orders.presenter.OrderListPresenter;
import com.telnotix.module.orders.view.DeviceNumberDialog;
import com.telnotix.module.orders.view.OrderListView;

public class HistoryOrdersActivity extends BaseActivity implements OrderListView {
    @BindView(R.id.topview_history_orders)
    TelnoTixTopView topviewHistoryOrders;
    @BindView(R.id.line_order_type_all)
    View lineOrderTypeAll;
    @BindView(R.id.line_order_type_waitpay)
    View lineOrderTypeWaitpay;
    @BindView(R.id.line_order_type_canceled)
    View lineOrderTypeCanceled;
    @BindView(R.id.line_order_type_finished)
    View lineOrderTypeFinished;

    private ListView listView;
    RelativeLayout footerLayout;
    TextView footerTitle;
    private TextView hintText;
    private int lastVisiblePosition;
    private OrderActionListener ordersModel;
    private String orderType;
    View emptyView;
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_history_orders);
        ButterKnife.bind(this);

        orderType = "";
        initView();
    }

    @Override
    public void initView() {

        topviewHistoryOrders.setTitleText("历史订单");
        topviewHistoryOrders.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topviewHistoryOrders.setRightType(12);
        topviewHistoryOrders.setRightImage(R.drawable.icon_right_tips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on the right icon builds a new dialog from the tips layout instead of
                // reusing an earlier one.
                DeviceNumberDialog dialog = new DeviceNumberDialog(HistoryOrdersActivity.this, R.layout.dialog_history_order_tips, R.style.EditNumberDialog);
                dialog.show();
            }
        });

        listView = (ListView) findViewById(R.id.history_order_listview);

        // The footer is inflated without a parent and added before any adapter is set through
        // setAdapter, which is the order older Android releases require for ListView footers.
        footerLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom, null);
        footerTitle = (TextView) footerLayout.findViewById(R.id.bottom_title);
        listView.addFooterView(footerLayout);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // getCount includes the footer row. With 20 orders the count is 21, so the check
            // passes only once position 20, the footer, is on screen and scrolling has stopped.
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 滑到底部时加载下一页
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    ordersModel.onCancel(orderType, searchKeyword);
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, firstVisibleItem 3 with 5 visible rows gives a last visible
                // position of 7.
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;

            }
        });
        emptyView = this.findViewById(R.id.history_noresult);
        // The presenter is created after the scroll listener is attached, which works because the
        // listener reads ordersModel only when a scroll ends, after initView has returned. The
        // first query uses the empty type, meaning all orders.
        ordersModel = new OrderListPresenter(this, this);
        ordersModel.onSubmit(orderType, searchKeyword);
    }

    @Override
    public void onClose() {

    }

    @Override
    public void setAdapter(BaseAdapter adapter) {
        listView.setAdapter(adapter);
    }

    @Override
    public void setImages(ImageView img1, ImageView img2) {

    }

    @Override
    public void setFooterVisibility(int visibility) {
        // Only the footer's title changes visibility; the footer row itself stays in the list.
        footerTitle.setVisibility(visibility);
    }

    @Override
    public void setButtonVisibility(int visibility) {
        // Any value other than VISIBLE, such as GONE or INVISIBLE, shows the list layout and hides
        // the empty view, so exactly one of the two is shown. The list layout is looked up by id
        // on every call.
        if (visibility == View.VISIBLE) {
            emptyView.setVisibility(View.VISIBLE);
            this.findViewById(R.id.history_list_layout).setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            this.findViewById(R.id.history_list_layout).setVisibility(View.VISIBLE);
        }

    }

    @OnClick({R.id.fragment_order_searchlayout_bg, R.id.tv_order_type_all, R.id.tv_order_type_waitpay, R.id.tv_order_type_canceled, R.id.tv_order_type_finished})
    public void onClick(View v) {

        // Search opens a separate screen and leaves this list untouched. Each tab branch acts only
        // when its type differs from the current one, so tapping the already selected tab sends no
        // new query and leaves the underline as it is.
        switch (v.getId()) {
            case R.id.fragment_order_searchlayout_bg:
                Intent intent = new Intent(this, SearchHistoryOrdersActivity.class);
                // Carries the current status filter under the key "type".
                intent.putExtra("type", orderType);
                startActivity(intent);
                // Applies the custom enter and exit animations; it must follow startActivity to
                // affect this transition.
                overridePendingTransition(R.anim.animation_2,R.anim.animation_1);

                break;
            case R.id.tv_order_type_all://全部
                if (!orderType.equals("")) {
                    orderType = "";
                    ordersModel.onSubmit(orderType, searchKeyword);
                    updateTypeTabs();
                }


                break;


            case R.id.tv_order_type_waitpay://待付款
                if (!orderType.equals("await_pay")) {
                    orderType = "await_pay";
                    ordersModel.onSubmit(orderType, searchKeyword);
                    updateTypeTabs();
                }

                break;


            case R.id.tv_order_type_canceled://已取消
                if (!orderType.equals("closed")) {
                    orderType = "closed";
                    ordersModel.onSubmit(orderType, searchKeyword);
                    updateTypeTabs();
                }

                break;

            case R.id.tv_order_type_finished://已完成

                if (!orderType.equals("finished")) {
                    orderType = "finished";
                    ordersModel.onSubmit(orderType, searchKeyword);
                    updateTypeTabs();
                }
                break;

            default:
                break;
        }
    }


    private void updateTypeTabs() {
        // All four underlines are hidden first so that exactly one is shown for a known type, and
        // a type matching no case leaves all hidden. For example, orderType "closed" ends with
        // only lineOrderTypeCanceled visible.
        lineOrderTypeAll.setVisibility(View.INVISIBLE);
        lineOrderTypeWaitpay.setVisibility(View.INVISIBLE);
        lineOrderTypeCanceled.setVisibility(View.INVISIBLE);
        lineOrderTypeFinished.setVisibility(View.INVISIBLE);

        switch (orderType) {
            case "":
                lineOrderTypeAll.setVisibility(View.VISIBLE);
                break;
            case "await_pay":
                lineOrderTypeWaitpay.setVisibility(View.VISIBLE);
                break;
            case "closed":
                lineOrderTypeCanceled.setVisibility(View.VISIBLE);
                break;
            case "finished":
                lineOrderTypeFinished.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }
}
