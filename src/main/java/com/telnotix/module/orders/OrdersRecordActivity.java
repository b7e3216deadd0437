/*
 * Shows a date-ranged list of either billing or verify orders, with an order count and total
 * amount header, and loads more rows as the user scrolls to the bottom. onCreate binds the views,
 * registers itself on an OrderListApi, reads the intent, builds the views and then asks for the
 * first page. The api answers through onResult, keyed by request path. A successful list result
 * starts a summary request, switches between the list and the empty view, and sets the footer. The
 * filter dialog, detail screens returning RESULT_OK and scrolling to the end all resend requests
 * using the shared orderType, startDate and endDate.
 */
package com.telnotix.module.orders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.wheel.SelectDateDialog;
import com.telnotix.kevin.errorview.ErrorView;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.orders.adapter.OrderRecordListAdapter;
import com.telnotix.util.DateUtil;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.umeng.message.PushAgent;

public class OrdersRecordActivity extends BaseActivity implements ApiCallback {
    private OrderListApi presenter;
    private OrderRecordListAdapter adapter;

    @BindView(R.id.topview_orders_record)
    TelnoTixTopView topviewOrdersRecord;
    @BindView(R.id.tv_order_count)
    TextView tvOrderCount;
    @BindView(R.id.tv_order_total_fee)
    TextView tvOrderTotalFee;
    @BindView(R.id.lv_orders_record)
    ListView lvOrdersRecord;
    @BindView(R.id.ll_orders_record)
    LinearLayout llOrdersRecord;
    @BindView(R.id.record_noresult)
    ErrorView recordNoresult;

    private RelativeLayout bottomView;
    private TextView bottomTitle;
    /**
     * Blocks another page request until the list result clears it in onResult.
     */
    private boolean isLoading = false;
    /**
     * Both are written by onScroll and read by onScrollStateChanged to tell when the end of the
     * list is reached.
     */
    private int lastVisibleItem;
    private int totalItemCount;

    private String orderType;//查询类型
    private String startDate;//开始日期
    private String endDate;//结束日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_orders_record);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();
        presenter = new OrderListApi(this);
        // The listener is added before the first request so the reply reaches onResult.
        presenter.addListener(this);
        // initData must run before initView, which switches on orderType, and before the first
        // request, which needs the dates.
        initData();
        initView();
        presenter.requestOrderList("", orderType, "", startDate, endDate);
    }

    private void initData() {
        startDate = getIntent().getStringExtra("start_date");
        endDate = getIntent().getStringExtra("end_date");
        // If either date is missing, both fall back to today, so a one-sided range is never sent;
        // e.g. only start_date given -> start and end both become today's yyyy-MM-dd.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            startDate = DateUtil.getCurrentDate("yyyy-MM-dd");
            endDate = startDate;
        }
        // There is no default here, yet initView and onResult switch on this value, and a switch
        // on a null String throws NullPointerException, so callers must pass order_type.
        orderType = getIntent().getStringExtra("order_type");
    }

    @Override
    public void initView() {

        // 根据查询类型设置标题
        switch (orderType) {
            // Types other than billing and verify keep the layout's default title.
            case "billing":
                topviewOrdersRecord.setTitleText("开单记录");
                break;
            case "verify":
                topviewOrdersRecord.setTitleText("验单记录");
                break;
        }

        topviewOrdersRecord.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        topviewOrdersRecord.setRightType(11);
        topviewOrdersRecord.setRightText("筛选", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the current range; only its confirm button copies the chosen
                // dates back and requests a fresh first page.
                final SelectDateDialog dialog = new SelectDateDialog(OrdersRecordActivity.this, startDate, endDate);
                dialog.tvSelectSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startDate = dialog.startDate;
                        endDate = dialog.endDate;
                        presenter.requestOrderList("", orderType, "", startDate, endDate);
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        bottomView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom,null);
        bottomTitle = (TextView)bottomView.findViewById(R.id.bottom_title);

        // The adapter is given presenter.orders, and onResult calls notifyDataSetChanged after
        // each successful list result so rows match that list.
        adapter = new OrderRecordListAdapter(this, presenter.orders);
        // The footer is added before setAdapter because older Android versions reject footers
        // added afterwards; it holds the load-more text.
        lvOrdersRecord.addFooterView(bottomView);
        lvOrdersRecord.setAdapter(adapter);
        adapter.setListener(new OrderRecordListAdapter.OnRecordClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (orderType) {
                    case "billing":
                        Intent intent = new Intent(OrdersRecordActivity.this, OrderDetailActivity.class);
                        // position indexes adapter.records; both branches use request code 101,
                        // which onActivityResult checks before reloading.
                        intent.putExtra("order_id", adapter.records.get(position).getOrderId());
                        intent.putExtra("pay_type", OrderDetailActivity.PAY_TYPE_ONLINE);
                        startActivityForResult(intent, 101);
                        break;
                    case "verify":
                        Intent intent2 = new Intent(OrdersRecordActivity.this, CheckOrderDetailActivity.class);
                        intent2.putExtra("order_id", adapter.records.get(position).getOrderId());
                        intent2.putExtra("verify_code", adapter.records.get(position).getVerifyCode());
                        startActivityForResult(intent2, 101);
                        break;
                }
            }
        });

        lvOrdersRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // lastVisibleItem is first visible plus visible count, so it equals totalItemCount
                // only when the footer row is on screen; e.g. first 15, 5 visible, total 20 -> 20
                // == 20, and a page loads once scrolling stops.
                if(lastVisibleItem == totalItemCount && scrollState==SCROLL_STATE_IDLE && !isLoading){
                    isLoading = true;
                    loadNextPage();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                lastVisibleItem = firstVisibleItem + visibleItemCount;
                OrdersRecordActivity.this.totalItemCount = totalItemCount;
            }
        });
    }

    private void loadNextPage() {
        // getMore above zero means another page exists; otherwise nothing is requested and the
        // footer text is left as it was.
        if (presenter.pagination.getMore() > 0) {
            bottomTitle.setText(resources.getString(R.string.loading));
            presenter.requestOrderListPage("", orderType, "", startDate, endDate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a detail screen that returns RESULT_OK for request 101 reloads page one, keeping
        // the current filter.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            presenter.requestOrderList("", orderType, "", startDate, endDate);
        }
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        switch (path) {
            case "admin/orders/list":
                // Cleared on success and on failure alike, so a later scroll can ask again.
                isLoading = false;
                if (status.getSucceed() == 1) {
                    // Summary figures for the same dates are requested only after a successful
                    // list and come back under their own path.
                    presenter.requestOrdersSummary(startDate, endDate);
                    // e.g. zero orders shows recordNoresult and hides the list; one or more does
                    // the reverse.
                    if (presenter.orders.size() > 0) {
                        recordNoresult.setVisibility(View.GONE);
                        lvOrdersRecord.setVisibility(View.VISIBLE);
                    } else {
                        recordNoresult.setVisibility(View.VISIBLE);
                        lvOrdersRecord.setVisibility(View.GONE);
                    }
                    // The footer shows the pull hint while more pages remain and is hidden once
                    // the last page has arrived.
                    if (presenter.pagination.getMore() > 0) {
                        bottomView.setVisibility(View.VISIBLE);
                        bottomTitle.setText(resources.getString(R.string.pull_to_load_more));
                    } else {
                        bottomView.setVisibility(View.GONE);
                    }

                    adapter.notifyDataSetChanged();
                } else {
                    // A failure passes the error description to onError and leaves the views as
                    // they were.
                    onError(status.getErrorDesc());
                }
                break;

            case "admin/cashier/orders/summary":
                if (status.getSucceed() == 1) {
                    // orderType picks which summary object the api filled; other types leave the
                    // header unchanged.
                    switch (orderType) {
                        case "billing":
                            tvOrderCount.setText(String.valueOf(presenter.billingSummary.getTotalCount()));
                            tvOrderTotalFee.setText(presenter.billingSummary.getFormatedTotalAmount());
                            break;
                        case "verify":
                            tvOrderCount.setText(String.valueOf(presenter.checkOrderSummary.getTotalCount()));
                            tvOrderTotalFee.setText(presenter.checkOrderSummary.getFormatedTotalAmount());
                            break;
                    }
                } else {
                    onError(status.getErrorDesc());
                }
                break;
        }
    }

    @Override
    public void setImages(ImageView headImage, ImageView currentScanImage) {

    }
}
