/*
 * Lists refunds for a date range with their total count and amount, pages in more as the list is
 * scrolled to its end, and opens RefundDetailActivity for a tapped row. The range comes from the
 * intent or defaults to today; the filter dialog replaces it and reloads. Each successful record
 * response sets the empty state and footer, refreshes the adapter and then requests the summary
 * for the same range. The adapter shares refundManager.refundList, so results change the list's
 * data directly.
 */
package com.telnotix.module.refund;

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
import com.telnotix.component.api.RefundRequest;
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.component.wheel.SelectDateDialog;
import com.telnotix.kevin.errorview.ErrorView;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.refund.adapter.RefundRecordListAdapter;
import com.telnotix.util.DateUtil;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.umeng.message.PushAgent;

/**
 * 售后订单列表
 */
public class RefundRecordActivity extends BaseActivity implements ApiCallback {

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

    private RefundRequest refundManager;

    private RefundRecordListAdapter recordAdapter;
    private RelativeLayout footerView;

    /**
     * Either both come from the intent or both are today's date in yyyy-MM-dd form.
     */
    private String startDate, endDate;

    /**
     * Written by onScroll and read by onScrollStateChanged to tell when the end of the list is in
     * view.
     */
    private int lastVisibleItem;
    private int totalItemCount;
    /**
     * Stops a second page request while one is pending; it is set when a scroll triggers loading
     * and cleared when any record response arrives.
     */
    private boolean loadingMore;
    private TextView footerTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_orders_record);
        ButterKnife.bind(this);
        PushAgent.getInstance(this).onAppStart();

        refundManager = new RefundRequest(this);
        refundManager.addListener(this);
        // Must run before the load below so startDate and endDate are set.
        onClose();
        initView();

        refundManager.loadRefundRecord(startDate, endDate);
    }

    /**
     * 获取传递过来的参数
     */
    private void onClose() {
        startDate = getIntent().getStringExtra("start_date");
        endDate = getIntent().getStringExtra("end_date");

        // If either date is missing or empty, both become today. For example, a start date with no
        // end date still gives a range of just today.
        if (TextUtils.isEmpty(startDate) || TextUtils.isEmpty(endDate)) {
            startDate = DateUtil.getCurrentDate("yyyy-MM-dd");
            endDate = startDate;
        }
    }

    @Override
    public void initView() {
        topviewOrdersRecord.setTitleText("退单记录");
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
                final SelectDateDialog dateDialog = new SelectDateDialog(RefundRecordActivity.this, startDate, endDate);
                dateDialog.tvSelectSure.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog's dates are taken only when its confirm view is tapped;
                        // dismissing it another way keeps the old range and list.
                        startDate = dateDialog.startDate;
                        endDate = dateDialog.endDate;

                        refundManager.loadRefundRecord(startDate, endDate);
                        dateDialog.dismiss();
                    }
                });
                dateDialog.show();
            }
        });

        // Inflated with no parent, then attached below as the list footer to show loading or
        // load-more text.
        footerView = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom, null);
        footerTitle = footerView.findViewById(R.id.bottom_title);

        // Shares refundManager.refundList, so this adapter sees whatever the request object loads
        // into that list.
        recordAdapter = new RefundRecordListAdapter(this, refundManager.refundList);

        // The footer is added before setAdapter, which older Android ListView versions require.
        lvOrdersRecord.addFooterView(footerView);
        lvOrdersRecord.setAdapter(recordAdapter);

        recordAdapter.setOnItemClickListener(new RefundRecordListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(RefundRecordActivity.this, RefundDetailActivity.class);
                // The position indexes the adapter's recordList, the same list it displays.
                intent.putExtra("refund_sn", recordAdapter.recordList.get(position).getRefund_sn());
                startActivity(intent);
            }
        });

        lvOrdersRecord.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

                // Pages only when scrolling stops with the last row in view. For example, first
                // row 15 with 5 visible gives 20, which matches a total of 20, footer included,
                // and triggers a load.
                if (lastVisibleItem == totalItemCount && i == SCROLL_STATE_IDLE) {
                    if (!loadingMore) {
                        loadingMore = true;
                        loadMore();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                // First visible index plus visible count, so it equals the total item count when
                // the last item is on screen.
                lastVisibleItem = i + i1;
                totalItemCount = i2;
            }
        });

    }

    private void loadMore() {
        // Requests the next page only when the last response reported more pages.
        if (refundManager.paginated.getMore() > 0) {
            footerTitle.setText(resources.getString(R.string.loading));
            refundManager.loadMoreRefundRecord(startDate, endDate);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        switch (path) {
            case "admin/cashier/orders/refund/record": {
                // Cleared before the status check, so a failed page still lets the next scroll try
                // again.
                loadingMore = false;
                if (status.getSucceed() == 1) {
                    // The summary is fetched after each successful record page, for the same date
                    // range.
                    refundManager.loadRefundSummary(startDate, endDate);

                    if (refundManager.refundList.size() > 0) {
                        recordNoresult.setVisibility(View.GONE);
                        lvOrdersRecord.setVisibility(View.VISIBLE);
                    } else {
                        recordNoresult.setVisibility(View.VISIBLE);
                        lvOrdersRecord.setVisibility(View.GONE);
                    }


                    // The footer appears only while more pages remain, with its text reset from
                    // loading back to the load-more prompt.
                    if (refundManager.paginated.getMore() > 0) {
                        footerView.setVisibility(View.VISIBLE);
                        footerTitle.setText(resources.getString(R.string.pull_to_load_more));

                    } else {
                        footerView.setVisibility(View.GONE);
                    }

                    // The adapter already holds refundList, so notifying it is enough to show the
                    // new rows.
                    recordAdapter.notifyDataSetChanged();
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            }
            case "admin/cashier/orders/refund/summary": {
                if (status.getSucceed() == 1) {
                    // Count and total amount both come from the summary loaded after the record
                    // list.
                    tvOrderCount.setText(String.valueOf(refundManager.refundSummary.getTotalCount()));
                    tvOrderTotalFee.setText(refundManager.refundSummary.getFormatedTotalAmount());
                } else {
                    onError(status.getErrorDesc());
                }
                break;
            }
        }
    }

    @Override
    public void setImages(ImageView imageView, ImageView imageView2) {

    }

}
