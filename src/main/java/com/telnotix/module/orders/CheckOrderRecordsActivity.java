/*
 * Lists checked orders one page at a time. onCreate sets up the title bar, the empty view, a
 * footer hint, the adapter over records and a scroll listener, then requests the first page of
 * "verify" orders. When scrolling stops on the last row and pagination reports more, onClose shows
 * the footer and requests the next page. Each successful "admin/orders/list" reply gives the
 * adapter a copy of presenter.orders, switches the empty view, scrolls to the start of the newest
 * page and hides the footer.
 */
package com.telnotix.module.orders;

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
import com.telnotix.component.view.TelnoTixTopView;
import com.telnotix.model.OrderInfo;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ActionConfig;
import com.telnotix.module.basic.BaseActivity;
import com.telnotix.module.orders.adapter.OrderCheckRecordAdapter;
import com.telnotix.util.Logger;
import com.telnotix.util.ViewEventHelper;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 验单记录
 */
public class CheckOrderRecordsActivity extends BaseActivity implements ViewEventHelper.ApiCallback {

    @BindView(R.id.topview_checkorder)
    TelnoTixTopView topviewCheckorder;
    @BindView(R.id.checkorder_listview)
    ListView checkorderListview;

    private TextView footerTitle;
    private LinearLayout emptyView;

    private OrderListApi presenter;
    private OrderCheckRecordAdapter adapter;
    private ArrayList<OrderInfo> records = new ArrayList<OrderInfo>();
    /**
     * Counts successful list replies; onResult uses it to work out which row starts the newest
     * page.
     */
    int pageIndex = 0;
    int lastVisiblePosition;//ListView滑动的时候最后一个可见的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_checkorder_records);
        ButterKnife.bind(this);
        PushAgent.getInstance(CheckOrderRecordsActivity.this).onAppStart();

        topviewCheckorder.setTitleText("验单记录");
        topviewCheckorder.setLeftBackImage(R.drawable.header_back_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //空页面
        emptyView = (LinearLayout) findViewById(R.id.message_no_result);
        emptyView.setVisibility(View.GONE);

        //底部提示语
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this).inflate(R.layout.layout_bottom, null);
        footerTitle = (TextView) layout.findViewById(R.id.bottom_title);
        // The footer is added before setAdapter, which older Android versions require for footer
        // views.
        checkorderListview.addFooterView(layout);

        adapter = new OrderCheckRecordAdapter(CheckOrderRecordsActivity.this, records);

        checkorderListview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // getCount includes the footer, so this fires when the footer row is the last
                // visible one after scrolling stops.
                if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {
                    // presenter is assigned later in onCreate; scroll callbacks only run after
                    // onCreate returns, so it is set by then.
                    if (presenter.pagination.getMore() > 0) { //是否还有更多数据
                        onClose();
                    }

                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                lastVisiblePosition = firstVisibleItem + visibleItemCount - 1;
            }
        });

        checkorderListview.setAdapter(adapter);

        presenter = new OrderListApi(this);
        presenter.addListener(this);

        // The first page uses requestOrderList; further pages go through requestOrderListPage in
        // onClose.
        presenter.requestOrderList("", "verify", "", "", "");
    }

    @Override
    public void initView() {
    }

    /**
     * Shows the footer hint while the next page loads; a successful reply hides it again.
     */
    private void onClose() {
        footerTitle.setVisibility(View.VISIBLE);
        presenter.requestOrderListPage("", "verify", "", "", "");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();


    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        if (path.equals("admin/orders/list")) {//接口请求数据
            Logger.info("获取订单列表成功");
            // A failed reply changes nothing, so the footer hint stays visible.
            if (status.getSucceed() == 1) {
                if(presenter.orders!= null && presenter.orders.size()>0){
                    emptyView.setVisibility(View.GONE);
                }else{
                    emptyView.setVisibility(View.VISIBLE);
                }

                pageIndex++;
                // The adapter gets its own copy of presenter.orders, so later changes to that list
                // do not reach the adapter until the next reply.
                adapter.records = new ArrayList<OrderInfo>(presenter.orders);
                adapter.notifyDataSetChanged();
                // setAdapter resets the scroll position, so setSelection moves back to the start
                // of the newest page (10 a page, as OrderListApi asks): pageIndex 1 selects row 0,
                // pageIndex 2 selects row 10.
                checkorderListview.setAdapter(adapter);
                checkorderListview.setSelection((pageIndex - 1) * 10);

                footerTitle.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void setImages(ImageView firstView, ImageView secondView) {
    }
}
