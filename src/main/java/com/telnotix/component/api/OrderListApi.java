/*
 * Builds order requests for the admin server and turns their JSON replies into public fields that
 * screens read after onResult. requestOrdersSummary fills the three TotalSummary fields.
 * requestOrderList and requestOrderListPage both post to admin/orders/list; they differ only in
 * the page they ask for and in a boolean flag in ActionConfig, which onResponse reads to decide
 * whether to clear orders before appending. Replies come back through the shared requester, which
 * calls onResponse here because the constructor registers this object as a listener. The context
 * must be an Activity, since every request casts it to read the class name used in logs.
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
import com.telnotix.model.OrderInfo;
import com.telnotix.model.PageInfo;
import com.telnotix.model.TotalSummary;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderListApi extends BaseRequestManager {
    /** 待付款 */
    public final static String AWAIT_PAY = "await_pay";
    /** 已发货 */
    public final static String SHIPPED = "shipped";
    /** 已完成 */
    public final static String FINISHED = "finished";
    /** 退单 */
    public final static String REFUND = "refund";
    /** 已取消 */
    public final static String CLOSED = "closed";
    /** 账单 */
    public final static String BILLING = "billing";
    /** 待核验 */
    public final static String VERIFY = "verify";

    /**
     * Accumulated across pages: a successful first-page reply clears it and a later page appends
     * to it, so its size drives the next page number.
     */
    public ArrayList<OrderInfo> orders = new ArrayList<>();

    /**
     * Null until a list reply succeeds; after that it holds the reply's paginated object.
     */
    public ListSummary pagination;
    /**
     * The three summaries start as empty objects, so they are non-null before any summary reply; a
     * successful reply replaces all three.
     */
    public TotalSummary billingSummary = new TotalSummary();
    public TotalSummary checkOrderSummary = new TotalSummary();
    public TotalSummary receiptSummary = new TotalSummary();

    /**
     * Registering as a listener routes requester replies to onResponse below; without it none of
     * these fields would be filled.
     */
    public OrderListApi(Context context) {
        super(context);
        requester.addListener(this);
    }

    /**
     * 获取订单汇总
     */
    public void requestOrdersSummary(String startDate, String endDate) {
        // Sent without a loading dialog, unlike the two list requests.
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", getToken());
            json.put("start_date", startDate);
            json.put("end_date", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/cashier/orders/summary", json.toString(), config);
    }

    /**
     * 获取订单列表
     */
    public void requestOrderList(String payId, String type, String keywords, String startDate, String endDate) {
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        // true marks a fresh first-page load, so onResponse clears orders before adding the
        // reply's items.
        config.setBooleanParams(true);

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("type", type);
            json.put("keywords", keywords);
            json.put("pay_id", payId);
            json.put("start_date", startDate);
            json.put("end_date", endDate);

            // Always page 1 with 10 per page; the 10 must match the page size used in
            // requestOrderListPage's page arithmetic.
            PageInfo paginated = new PageInfo();
            paginated.setCount(10);
            paginated.setPage(1);
            json.put("pagination", paginated.toJson());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/orders/list", json.toString(), config);
        // The cancel listener is set after sending. Cancelling the dialog closes it and cancels by
        // URL fragment, and both list methods share that fragment.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/orders/list");
            }
        });
    }

    /**
     * 获取更多订单
     */
    public void requestOrderListPage(String payId, String type, String keywords, String startDate, String endDate) {
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        // false makes onResponse append to orders instead of clearing them first.
        config.setBooleanParams(false);

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("device", device.toJson());
            json.put("type", type);
            json.put("keywords", keywords);
            json.put("pay_id", payId);
            json.put("start_date", startDate);
            json.put("end_date", endDate);

            PageInfo paginated = new PageInfo();
            // The next page comes from the items already held, at 10 per page: with 20 orders
            // loaded, 20 / 10 + 1 asks for page 3; with none loaded it asks for page 1.
            paginated.setPage(orders.size() / 10 + 1);
            paginated.setCount(10);
            json.put("pagination", paginated.toJson());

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

    @Override
    public void onResponse(String urlFragment, String response, ActionConfig config) {
        // The base class handles the reply first; then this class parses it, updates fields,
        // closes the dialog and notifies listeners, in that order.
        super.onResponse(urlFragment, response, config);
        try {
            JSONObject result = new JSONObject(response);
            Logger.info("===" + config.getClassName() + "===" + urlFragment + "返回===" + result.toString());

            // getSucceed() == 1 is the only success test used below; any other value takes the
            // failure branch.
            ApiResult status = ApiResult.fromJson(result.optJSONObject("status"));
            switch (urlFragment) {
                case "admin/cashier/orders/summary":
                    if (status.getSucceed() == 1) {
                        JSONObject data = result.optJSONObject("data");
                        // billing, checkorder and receipt are all required. If a later one is
                        // missing, the earlier fields are already replaced and onResult gets a
                        // failed status. Failures show no toast here.
                        billingSummary = TotalSummary.fromJson(data.getJSONObject("billing"));
                        checkOrderSummary = TotalSummary.fromJson(data.getJSONObject("checkorder"));
                        receiptSummary = TotalSummary.fromJson(data.getJSONObject("receipt"));
                    }
                    break;
                case "admin/orders/list":
                    if (status.getSucceed() == 1) {
                        // optJSONArray gives null when data is missing or not an array, so a
                        // first-page reply without items simply leaves orders empty.
                        JSONArray data = result.optJSONArray("data");
                        if (config.isBooleanParams()) {
                            orders.clear();
                        }
                        if (data != null && data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                OrderInfo orderInfo = OrderInfo.fromJson(data.getJSONObject(i));
                                orders.add(orderInfo);
                            }
                        }
                        // The summary is read from the key paginated, while the request sends it
                        // under pagination.
                        pagination = ListSummary.fromJson(result.optJSONObject("paginated"));
                    } else {
                        // List failures show the server's error description as a short toast.
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            dismissDialog();
            onResult(urlFragment, response, status, config);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + config.getClassName() + "===" + urlFragment + "返回===" + response);
            // A reply that is not valid JSON, or that lacks a required key, reaches listeners as a
            // zeroed failed ApiResult.
            onResult(urlFragment, response, new ApiResult(0, 0, "", ""), config);
        }
        // Runs after both success and parse failure, so session errors in the raw reply are
        // handled either way.
        handleSessionError(response);
    }
}
