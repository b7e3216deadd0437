/*
 * Loads the admin order list in pages of eight, filtered by type and keywords, into orders, and
 * keeps the server's paging summary in pagination. queryOrders starts over from page 1 and
 * loadMoreOrders asks for the next page; a boolean in the ActionConfig tells onResponse whether to
 * clear or append. Both requests show a cancellable loading dialog that onResponse dismisses.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ListSummary;
import com.telnotix.model.OrderSummary;
import com.telnotix.model.PageInfo;
import com.telnotix.model.SessionManager;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商家后台订单列表
 */

public class OrderListManager extends BaseRequestManager {
    /**
     * Cleared by first-page replies and appended to by load-more replies.
     */
    public ArrayList<OrderSummary> orders = new ArrayList<>();
    public ListSummary pagination;

    public static final String EMPTY_VALUE = "";
    public static final String STATUS_FINISHED = "finished";
    public static final String STATUS_AWAIT_PAY = "await_pay";
    public static final String STATUS_CLOSED = "closed";


    public OrderListManager(Context context) {
        super(context);
        requester.addListener(this);
    }

    /*
    * 获取订单列表
    */
    public void queryOrders(String type, String keywords) {
        // Requests page 1 with 8 rows; booleanParams true makes the reply replace orders.
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        config.setBooleanParams(true);
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", SessionManager.getInstance().getToken());
            json.put("type", type);
            json.put("keywords", keywords);
            PageInfo page = new PageInfo();
            page.setCount(8);
            page.setPage(1);
            json.put("pagination", page.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/orders/list", json.toString(), config);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/orders/list");
            }

        });
    }

    /**
     * 获取更多订单列表
     */
    public void loadMoreOrders(String type, String keywords) {
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        config.setBooleanParams(false);
        JSONObject json = new JSONObject();
        try {
            json.put("token", SessionManager.getInstance().getToken());
            json.put("device", device.toJson());
            json.put("type", type);
            json.put("keywords", keywords);
            PageInfo page = new PageInfo();
            // Picks the next page from what is held: 16 orders gives 16 / 8 + 1 = 3, and with 12
            // orders integer division gives 12 / 8 + 1 = 2.
            page.setPage(orders.size() / 8 + 1);
            page.setCount(8);
            json.put("pagination", page.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/orders/list", json.toString(), config);

        // Cancelling the dialog dismisses it and cancels any pending admin/orders/list request by
        // its URL.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/orders/list");
            }

        });
    }

    @Override
    public void onResponse(String url, String json, ActionConfig config) {
        super.onResponse(url, json, config);

        try {
            JSONObject response = new JSONObject(json);
            Logger.info("===" + config.getClassName() + "===" + url + "返回===" + response.toString());

            ApiResult rs = ApiResult.fromJson(response.optJSONObject("status"));

            switch (url) {
                case "admin/orders/list":
                    if (rs.getSucceed() == 1) {
                        JSONArray array = response.optJSONArray("data");
                        // false, from loadMoreOrders, keeps the existing orders so that the new
                        // page is appended after them.
                        if (config.isBooleanParams()) {
                            orders.clear();
                        }
                        for (int i = 0, length = array.length(); i < length; i++) {
                            OrderSummary order = OrderSummary.fromJson(array.optJSONObject(i));
                            orders.add(order);
                        }

                        // Taken from the paginated object beside data and replaced on every
                        // successful reply.
                        pagination = ListSummary.fromJson(response.optJSONObject("paginated"));
                    } else {
                        TelnoTixToast.makeText(context, rs.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

            // Runs for every parseable reply. After a JSONException the catch reports a failed
            // status.
            dismissDialog();
            onResult(url, json, rs, config);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + config.getClassName() + "===" + url + "返回===" + json);
            onResult(url, json, new ApiResult(0, 0, "", ""), config);
        }

        // Runs after both paths, including a parse failure.
        handleSessionError(json);
    }
}
