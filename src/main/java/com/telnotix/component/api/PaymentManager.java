/*
 * Fetches per-payment-method order statistics and paged order history from admin endpoints, and
 * keeps the parsed results in public lists for the screen to read. Each request method shows the
 * loading dialog and posts a JSON body with the token and date range. It then makes cancelling the
 * dialog abort that endpoint. Responses come back through onResponse, which switches on the
 * endpoint path and fills payments and allPayments, or history and paginationInfo. It then
 * dismisses the dialog and passes the status to onResult. requestPaymentHistory must run before
 * requestNextPaymentHistory, because the next page number is worked out from how many orders
 * history already holds.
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
import com.telnotix.model.PaymentSummary;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.PriceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PaymentManager extends BaseRequestManager {
    /**
     * Rows for display. After a successful stats response, index 0 holds a synthetic total row
     * with pay code pay_all, and the per-method rows follow it.
     */
    public ArrayList<PaymentSummary> payments = new ArrayList<PaymentSummary>();
    /**
     * Holds the same per-method rows as payments but without the total row, because it is copied
     * before the total is inserted.
     */
    public ArrayList<PaymentSummary> allPayments = new ArrayList<PaymentSummary>();
    /**
     * Holds orders accumulated across pages. Only a first-page response clears it, so its size
     * drives the next page number.
     */
    public ArrayList<OrderInfo> history = new ArrayList<OrderInfo>();
    /**
     * Paging data parsed from the "paginated" object of the last successful history response.
     */
    public ListSummary paginationInfo;

    public PaymentManager(Context context) {
        super(context);
        // Registers this manager so the shared requester delivers responses to onResponse below.
        requester.addListener(this);
    }

    public void requestPaymentStats(String startDate, String endDate) {
        showDialog();
        ActionConfig actionConfig = new ActionConfig();
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        // The class name travels in actionConfig and is used for logging in onResponse.
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", getToken());
            json.put("start_date", startDate);
            json.put("end_date", endDate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/stats/payment", json.toString(), actionConfig);
        // The listener is set after sending. Cancelling the dialog dismisses it and cancels the
        // pending request by its endpoint path.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/stats/payment");
            }
        });
    }

    public void requestPaymentHistory(String code, String startDate, String endDate) {
        showDialog();
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        // true marks a fresh load, so onResponse clears history before adding this first page of
        // 10.
        actionConfig.setBooleanParams(true);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("pay_id", code);
            json.put("start_date", startDate);
            json.put("end_date", endDate);
            PageInfo page = new PageInfo();
            page.setCount(10);
            page.setPage(1);
            json.put("pagination", page.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/orders/payment/history", json.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/orders/payment/history");
            }
        });
    }

    public void requestNextPaymentHistory(String code, String startDate, String endDate) {
        showDialog();
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        // false makes onResponse append the returned orders to history instead of clearing it.
        actionConfig.setBooleanParams(false);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("pay_id", code);
            json.put("start_date", startDate);
            json.put("end_date", endDate);
            PageInfo page = new PageInfo();
            // The page is derived from what is already loaded, at 10 per page. With 20 orders in
            // history, 20 / 10 + 1 asks for page 3.
            page.setPage(history.size() / 10 + 1);
            page.setCount(10);
            json.put("pagination", page.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/orders/payment/history", json.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/orders/payment/history");
            }
        });
    }

    @Override
    public void onResponse(String url, String response, ActionConfig actionConfig) {
        // Base handling runs first; the per-endpoint parsing below then updates this manager's
        // lists.
        super.onResponse(url, response, actionConfig);

        JSONObject json = null;
        try {
            json = new JSONObject(response);
            Logger.info("===" + actionConfig.getClassName() + "===" + url + "返回===" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
            switch (url) {
                case "admin/stats/payment":
                    if (status.getSucceed() == 1) {
                        JSONArray dataArray = json.optJSONArray("data");
                        // Both lists are reset on every success, so a success with empty or
                        // missing data leaves them empty and adds no total row.
                        payments.clear();
                        allPayments.clear();
                        if (dataArray != null && dataArray.length() > 0) {
                            int orderCount = 0;
                            double orderAmount = 0;
                            for (int i = 0; i < dataArray.length(); i++) {

                                PaymentSummary paymentSummary = PaymentSummary.fromJson(dataArray.optJSONObject(i));
                                    // When the stored shopconfig flag printer_is_ecjiapay is true,
                                    // only rows with pay code pay_cash, pay_balance or
                                    // pay_shouqianba are kept and counted. Other rows are left out
                                    // of both lists and the total. When the flag is false or
                                    // unset, every row is kept.
                                    if( PreferenceUtils.getBoolean(context,"shopconfig","printer_is_ecjiapay",false)){
                                        if(  paymentSummary.getPayCode().equals("pay_cash")||
                                                paymentSummary.getPayCode().equals("pay_balance")||paymentSummary.getPayCode().equals("pay_shouqianba")){
                                            payments.add(paymentSummary);
                                            orderCount += paymentSummary.getOrderCount();
                                            orderAmount += paymentSummary.getOrderAmount();

                                        }
                                        }else{
                                         payments.add(paymentSummary);
                                        orderCount += paymentSummary.getOrderCount();
                                        orderAmount += paymentSummary.getOrderAmount();
                                    }

                            }
                            allPayments.addAll(payments);
                            // The total sums only the kept rows. For example, rows of 3 orders for
                            // 30.5 and 2 orders for 19.5 give 5 orders and 50.0, formatted from
                            // the string "50.0" with a yen prefix.
                            PaymentSummary sum = new PaymentSummary();
                            sum.setOrderCount(orderCount);
                            sum.setOrderAmount(orderAmount);
                            sum.setFormattedOrderAmount(PriceUtils.appendPrice("￥", String.valueOf(orderAmount)));
                            sum.setPayCode("pay_all");
                            sum.setPayName("全部消费");
                            payments.add(0, sum);
                        }
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "admin/orders/payment/history":
                    if (status.getSucceed() == 1) {
                        JSONArray dataArray = json.optJSONArray("data");
                        // First-page requests carry true and replace history; next-page requests
                        // carry false and append to it.
                        if (actionConfig.isBooleanParams()) {
                            history.clear();
                        }
                        if (dataArray != null && dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                OrderInfo mdl = OrderInfo.fromJson(dataArray.getJSONObject(i));
                                history.add(mdl);
                            }
                        }
                        // Replaced on every successful history response, whether the page was a
                        // first page or a next page.
                        paginationInfo = ListSummary.fromJson(json.optJSONObject("paginated"));
                    } else {
                        // On an error status, the server's error description is shown and the
                        // lists keep their previous contents.
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Reached after a success or an error status alike, but skipped when the body is not
            // valid JSON.
            dismissDialog();
            onResult(url, response, status, actionConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + actionConfig.getClassName() + "===" + url + "返回===" + response);
        }
        // Called for every response, including ones that failed to parse.
        handleSessionError(response);
    }
}
