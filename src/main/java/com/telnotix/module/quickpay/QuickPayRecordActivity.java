/*
 * Shows quick pay receipt records for a date range, by default today, in a paged list with the
 * order count and total above it. onCreate registers the activity as listener on two request
 * objects, builds the views and fetches the first page. Both requests report back through
 * onResult, which dispatches on the API path. Each successful list response requests the summary
 * for the same range. Scrolling to the end while idle asks for the next page if pagination reports
 * more. The filter button replaces the range through a date dialog and fetches again.
 */
package com.telnotix.module.quickpay;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.telnotix.cashier.R;
import com.telnotix.component.api.OrderListApi;
import com.telnotix.component.api.QuickpayCashierRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.wheel.SelectDateDialog;
import com.telnotix.kevin.errorview.ErrorView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.quickpay.adapter.QuickPayRecordListAdapter;
import com.telnotix.util.DateUtil;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.umeng.message.PushAgent;

/***
 * 快捷支付 收款记录
 *
 */
public class QuickPayRecordActivity extends BaseActivity implements ApiCallback {

    @BindView(R.id.topview_orders_record) TelnoTixTopView topviewOrdersRecord;
    @BindView(R.id.tv_order_count) TextView tvOrderCount;
    @BindView(R.id.tv_order_total_fee) TextView tvOrderTotalFee;
    @BindView(R.id.lv_orders_record) ListView lvOrdersRecord;
    @BindView(R.id.ll_orders_record) LinearLayout llOrdersRecord;
    @BindView(R.id.record_noresult) ErrorView recordNoresult;

    private QuickPayRecordListAdapter adapter;
    /**
     * The adapter is built on this request's orderList, so list responses only need
     * notifyDataSetChanged to appear on screen.
     */
    private QuickpayCashierRequest orderListRequest;
    private OrderListApi orderSummaryRequest;   //  总单数和总金额

    private RelativeLayout bottomLayout;
    private TextView bottomTitle;
    /**
     * Together with totalItemCount, updated in onScroll and compared in onScrollStateChanged to
     * detect that the list end is visible.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * Set just before loadMore and cleared when a list response arrives, so one scroll cannot
     * start overlapping page loads.
     */
    private boolean isLoading;
    private String beginDate;  // 筛选开始时间
    private String endDate;    // 筛选结束时间


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_orders_record);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        // Both dates start as today in yyyy-MM-dd, so the first fetch covers today only.
        beginDate = DateUtil.getCurrentDate("yyyy-MM-dd");
        endDate = beginDate;

        orderListRequest = new QuickpayCashierRequest(this);
        orderListRequest.addListener(this);
        orderSummaryRequest = new OrderListApi(this);
        orderSummaryRequest.addListener(this);

        onClose();
        initView();
        // Called after initView, which creates the adapter and footer that onResult updates.
        orderListRequest.fetchOrders(beginDate, endDate);
    }

    @Override
    public void initView() {
        topviewOrdersRecord.setTitleText("收款记录");
        topviewOrdersRecord.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        topviewOrdersRecord.setRightType(11);
        topviewOrdersRecord.setRightText("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current range.
                final SelectDateDialog dialog = new SelectDateDialog(QuickPayRecordActivity.this, beginDate, endDate);

                dialog.tvSelectSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The range changes only when the confirm button is tapped; the new range
                        // is fetched before the dialog is dismissed.
                        QuickPayRecordActivity.this.beginDate = dialog.startDate;
                        QuickPayRecordActivity.this.endDate = dialog.endDate;
                        orderListRequest.fetchOrders(beginDate, endDate);
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        });

        // The footer is inflated without a parent; its title switches between the loading text and
        // the pull-to-load-more hint.
        bottomLayout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom, null);
        bottomTitle = (TextView) bottomLayout.findViewById(R.id.bottom_title);

        adapter = new QuickPayRecordListAdapter(this, orderListRequest.orderList);
        // The footer is added before setAdapter, which is the order ListView requires on older
        // platform versions.
        lvOrdersRecord.addFooterView(bottomLayout);
        lvOrdersRecord.setAdapter(adapter);

        adapter.setOnItemClickListener(new QuickPayRecordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                Intent intent = new Intent(QuickPayRecordActivity.this, QuickPayDetailActivity.class);
                // pos indexes adapter.records, and the chosen record's order id goes to the detail
                // screen as "order_id".
                intent.putExtra("order_id", adapter.records.get(pos).getOrderId());
                startActivity(intent);
            }
        });

        lvOrdersRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The end is reached when first plus visible equals total, which counts the
                // footer. For example, with first 10, visible 5 and total 15, this gives 15 == 15,
                // and a page loads once scrolling stops.
                if (lastVisibleItem == totalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if(!isLoading){
                        isLoading = true;
                        loadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                QuickPayRecordActivity.this.totalItemCount = totalItemCount;
            }
        });
    }

    /**
     * 加载更多
     */
    private void loadMore() {
        // Another page is requested only while getMore is positive; otherwise no request is made
        // and the footer text is left unchanged.
        if (orderListRequest.pagination.getMore() > 0) {
            bottomTitle.setText(resources.getString(R.string.loading));
            orderListRequest.loadMoreOrders(beginDate, endDate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        // path is the API route, and each response is dispatched by it.
        switch (path) {
            case "admin/cashier/quickpay/order/list":
                // Cleared on every list response, success or error, so a later scroll can load
                // again.
                isLoading = false;
                if (status.getSucceed() == 1) {
                    // The summary is fetched again for the same range after every successful list
                    // response, including page loads.
                    orderSummaryRequest.requestOrdersSummary(beginDate, endDate);
                    // An empty list shows the no-result view in place of the ListView.
                    if (orderListRequest.orderList.size() > 0) {
                        recordNoresult.setVisibility(View.GONE);
                        lvOrdersRecord.setVisibility(View.VISIBLE);
                    } else {
                        recordNoresult.setVisibility(View.VISIBLE);
                        lvOrdersRecord.setVisibility(View.GONE);
                    }

                    // The footer is shown with the pull hint while more pages exist and is hidden
                    // once pagination reports none.
                    if (orderListRequest.pagination.getMore() > 0) {
                        bottomLayout.setVisibility(View.VISIBLE);
                        bottomTitle.setText(resources.getString(R.string.pull_to_load_more));
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                } else onError(status.getErrorDesc());
                break;

            case "admin/cashier/orders/summary":
                if (status.getSucceed() == 1) {
                    // The count is shown as a plain number, and the total uses the summary's
                    // formatted amount string.
                    tvOrderCount.setText(String.valueOf(orderSummaryRequest.receiptSummary.getTotalCount()));
                    tvOrderTotalFee.setText(orderSummaryRequest.receiptSummary.getFormatedTotalAmount());
                }
                else onError(status.getErrorDesc());
                break;
            }
        }

    private void onClose()
    {
    }

    @Override
    public void setImages(ImageView topLeftImage, ImageView toprightImage) {

    }


}
