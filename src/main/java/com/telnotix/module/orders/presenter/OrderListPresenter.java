/*
 * Drives an order list screen by turning OrderListManager replies into changes on an
 * OrderListView. onSubmit starts a query and onCancel asks for the next page; both answers arrive
 * in onResult under admin/orders/list. The adapter is built over requester.orders on the first
 * success and is only notified after that, so later pages must reach the screen through that same
 * list.
 */
package com.telnotix.module.orders.presenter;

import android.content.Context;
import android.view.View;

import com.telnotix.component.api.OrderListManager;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.module.orders.adapter.OrderListAdapter;
import com.telnotix.module.orders.view.OrderListView;
import com.telnotix.module.orders.callback.OrderActionListener;
import com.telnotix.util.Logger;
import com.telnotix.util.ViewEventHelper.ApiCallback;

public class OrderListPresenter implements OrderActionListener, ApiCallback {
    private OrderListView view;
    OrderListManager requester;
    private Context context;
    private OrderListAdapter adapter;

    public OrderListPresenter(Context context, OrderListView view) {
        this.context = context;
        this.view = view;

        requester = new OrderListManager(this.context);
        // Registering here routes every manager reply, later pages included, to onResult.
        requester.addListener(this);
    }

    @Override
    public void onSubmit(String keyword, String check_status) {
        requester.queryOrders(keyword, check_status);
    }

    @Override
    public void onCancel(String keyword, String check_status) {
        // The next page is requested only when pagination reports pages. setFooterVisibility is set
        // VISIBLE here and reset to GONE once the list result arrives.
        if (requester.pagination != null && requester.pagination.getMore()>0){
            Logger.info("getmore");
            requester.loadMoreOrders(keyword, check_status);
            view.setFooterVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onLoad() {

    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {
        switch (path) {
            case "admin/orders/list":
                if (status.getSucceed() == 1) {

                    // The first success attaches a new adapter to the view; later successes keep
                    // that adapter and only refresh it.
                    if (adapter == null) {
                        adapter = new OrderListAdapter(context, requester.orders);
                        view.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }

                }

                // Runs after failures as well: an empty list shows the button, and one or more
                // orders hides it.
                if (requester.orders.size() > 0) {
                    view.setButtonVisibility(View.GONE);
                } else {
                    view.setButtonVisibility(View.VISIBLE);
                }

                // Hides the footer that onCancel showed on every list reply, successful or not.
                view.setFooterVisibility(View.GONE);
                break;

        }
    }

}
