/*
 * Drives the quickpay cashier flow over the network. Each public method builds a JSON body that
 * starts with the session token, tags an ActionConfig, and hands both to the inherited requester
 * under one of the ApiPaths constants. The constructor registers this object as the requester's
 * listener, so replies arrive in onResponse. That method switches on the url, copies parsed data
 * into public fields, dismisses the loading dialog and forwards the status to onResult. Callers
 * should read the fields only after onResult for the matching path, because each successful reply
 * overwrites them.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.KoolyunPayment;
import com.telnotix.model.ListSummary;
import com.telnotix.model.ORDER_INFO;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.PageInfo;
import com.telnotix.model.PaymentRecord2;
import com.telnotix.model.QUICKPAY_ACTIVITY_CHECK;
import com.telnotix.model.StoreOrder;
import com.telnotix.model.StoreOrderBrief;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state of one flow at a time. The fields are plain public values, and this class
 * changes them only in onResponse, replacing them on each successful reply.
 */
public class QuickpayCashierRequest extends BaseRequestManager {
    //快捷支付
    public ArrayList<QUICKPAY_ACTIVITY_CHECK> activityList = new ArrayList<QUICKPAY_ACTIVITY_CHECK>();

    /**
     * Set only by a successful FLOW_DONE reply, to the sign that completeFlow built. That sign is
     * the plain concatenation of goods_amount, dismissDialog, exclude_amount, activity_id and
     * surplus: for "100", true, "5", "3", "0" it is "100true530".
     */
    public String flowSign;
    /**
     * Filled from data.order_id of a successful FLOW_DONE reply. A reply without that key throws
     * and leaves the previous orderId in place.
     */
    public String orderId;
    public ORDER_INFO orderInfo;

    /**
     * Starts as an empty KoolyunPayment so it is non-null before the first payment reply. A
     * successful ORDER_PAY reply replaces it with the payment's private_data.
     */
    public KoolyunPayment privateData = new KoolyunPayment();
    /**
     * This field and the next three come from the payment block of a successful ORDER_PAY reply.
     * optString yields an empty string for any key the reply omits.
     */
    public String payRecordId;
    public String orderTradeNo;
    public String payStatus;
    public String errorMessage;
    /**
     * Holds the pay code passed to payQuickpayOrder. It is copied here from the ActionConfig sign
     * only when that payment reply succeeds.
     */
    public String paySign;

    public StoreOrder orderData = new StoreOrder();//订单详情
    /**
     * Overwritten by successful replies to ORDER_DETAIL, ORDER_PAY_CONFIRM, NOTIFY_PAY and
     * PAY_CASH, so it holds the print data of whichever of these succeeded last.
     */
    public PRINT_RESULT printResult = new PRINT_RESULT();

    //快捷支付订单列表
    public ListSummary pagination;
    /**
     * Grows across pages. A reply for fetchOrders clears it first, while a reply for
     * loadMoreOrders appends to it. Its size also picks the next page number.
     */
    public ArrayList<StoreOrderBrief> orderList = new ArrayList<StoreOrderBrief>();

    /**
     * Registers this instance with the requester so replies reach onResponse. Every request method
     * except confirmPayment casts context to Activity, so those methods throw ClassCastException
     * when context is not an Activity.
     */
    public QuickpayCashierRequest(Context context) {
        super(context);
        requester.addListener(this);
    }

    /**
     * Asks for the first 30 activities only, with no loading dialog or cancel hook. The reply
     * rebuilds activityList.
     */
    public void fetchActivityList() {
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        JSONObject object = new JSONObject();
        PageInfo pageInfo = new PageInfo();
        pageInfo.setPage(1);
        pageInfo.setCount(30);
        try {
            object.put("token", getToken());
            object.put("pagination", pageInfo.toJson());
        } catch (JSONException e) {
            // A failed put is only printed. The request is still sent with whatever keys were
            // added before the failure.
            e.printStackTrace();
        }

        requester.sendRequest(ApiPaths.ADMIN_MERCHANT_QUICKPAY_ACTIVITY_LIST, object.toString(), actionConfig);
    }

    //快捷支付校验订单接口
    public void checkFlowOrder(String goods_amount, boolean dismissDialog, String exclude_amount, String store_id) {
        // Sends without a loading dialog. The reply is parsed like the activity list, so it
        // refreshes activityList for the given amount.
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("goods_amount", goods_amount);
            object.put("store_id", store_id);
            // exclude_amount is sent only when dismissDialog is true. With false and "12", the
            // body carries "0".
            object.put("exclude_amount", dismissDialog ? exclude_amount : "0");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest(ApiPaths.ADMIN_CASHIER_QUICKPAY_FLOW_CHECK_ORDER, object.toString(), actionConfig);
    }

    //完成快捷支付购物流程，获取订单信息接口
    public void completeFlow(String goods_amount, boolean dismissDialog, String exclude_amount, String store_id, String activity_id, String surplus) {
        // Shows the loading dialog before sending. The cancel listener set below lets the user
        // abort this one path.
        showDialog();
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        // store_id is left out of the sign, so two flows that differ only by store produce the
        // same flowSign.
        actionConfig.setSign(goods_amount + dismissDialog + exclude_amount + activity_id + surplus);
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("goods_amount", goods_amount);
            object.put("store_id", store_id);
            object.put("exclude_amount", dismissDialog ? exclude_amount : "0");
            object.put("activity_id", activity_id);
            object.put("surplus", surplus);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest(ApiPaths.ADMIN_CASHIER_QUICKPAY_FLOW_DONE, object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                // The cancel is keyed by the path string, the same constant used to send the
                // request.
                requester.cancel(ApiPaths.ADMIN_CASHIER_QUICKPAY_FLOW_DONE);
            }
        });
    }


    //快捷支付接口
    public void payQuickpayOrder(String order_id, String paySN) {
        showDialog();
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        // The sign carries the pay code through to the reply, where it becomes paySign.
        actionConfig.setSign(paySN);
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("order_id", order_id);
            object.put("pay_code", paySN);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest(ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_PAY, object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel(ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_PAY);
            }
        });
    }

    public void fetchOrders(String start_date, String end_date) {
        showDialog();
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        // true marks a fresh list: the reply handler clears orderList before adding this first
        // page of 10.
        actionConfig.setBooleanParams(true);
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("start_date", start_date);
            object.put("end_date", end_date);

            PageInfo pageInfo = new PageInfo();
            pageInfo.setCount(10);
            pageInfo.setPage(1);

            object.put("pagination", pageInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest(ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_LIST, object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel(ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_LIST);
            }
        });
    }

    public void loadMoreOrders(String start_date, String end_date) {
        showDialog();
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        // false makes the reply append to orderList instead of replacing it.
        actionConfig.setBooleanParams(false);
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("start_date", start_date);
            object.put("end_date", end_date);

            PageInfo pageInfo = new PageInfo();
            // Computes the next page from the number of orders already held, at 10 per page. For
            // example, 20 orders give page 20/10+1 = 3. Because of integer division, 25 orders
            // also give page 3.
            pageInfo.setPage(orderList.size() / 10 + 1);
            pageInfo.setCount(10);

            object.put("pagination", pageInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest(ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_LIST, object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel(ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_LIST);
            }
        });
    }

    public void payByCash(String payRecordId) {
        // The parameter shadows the payRecordId field, so the value sent is the argument, not the
        // field. The reply only refreshes printResult.
        showDialog();
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("record_id", payRecordId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest(ApiPaths.ADMIN_PAYMENT_PAY_CASH, object.toString(), actionConfig);
    }

    // 支付确认
    public void confirmPayment(String orderId) {
        ActionConfig actionConfig = new ActionConfig();
        // Requests polling and sends the device's JSON with the order id. This is the only method
        // that sets no class name and does not use context.
        actionConfig.setNeedPolling(true);
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("device", device.toJson());
            object.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest(ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_PAY_CONFIRM, object.toString(), actionConfig);
    }

    // 支付回调
    public void notifyPayment(String orderTradeNo, PaymentRecord2 paymentRecord2) {
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        // Also polled. notify_data is the JSON form of the given payment record, keyed by its
        // order trade number.
        actionConfig.setNeedPolling(true);
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("order_trade_no", orderTradeNo);
            object.put("notify_data", paymentRecord2.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest(ApiPaths.ADMIN_PAYMENT_NOTIFY_PAY, object.toString(), actionConfig);
    }

    /**
     * The reply fills orderData and printResult. On failure no toast is shown, unlike the flow and
     * payment paths.
     */
    public void fetchOrderDetail(String orderId) {
        showDialog();
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest(ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_DETAIL, object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel(ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_DETAIL);
            }
        });
    }

    @Override
    public void onResponse(String url, String response, ActionConfig actionConfig) {
        // The base handler runs first, before this class parses anything.
        super.onResponse(url, response, actionConfig);

        try {
            // A body that is not a JSON object throws here and goes straight to the catch,
            // skipping every field update.
            JSONObject json = new JSONObject(response);
            Logger.info("===" + actionConfig.getClassName() + "===" + url + "返回===" + json.toString());
            // status is read from the reply's status object, and it decides, per path, whether any
            // field is touched.
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));

            switch (url) {
                case ApiPaths.ADMIN_MERCHANT_QUICKPAY_ACTIVITY_LIST:
                case ApiPaths.ADMIN_CASHIER_QUICKPAY_FLOW_CHECK_ORDER:
                    // activityList is cleared only on success, so a failed reply keeps the
                    // previous list. A reply with no data object throws.
                    if (status.getSucceed() == 1) {
                        JSONArray array = json.getJSONObject("data").optJSONArray("activity_list");
                        activityList.clear();
                        if (array != null && array.length() > 0) {
                            for (int index = 0; index < array.length(); index++) {
                                QUICKPAY_ACTIVITY_CHECK item = QUICKPAY_ACTIVITY_CHECK.fromJson(array.getJSONObject(index));
                                activityList.add(item);
                            }
                        }
                    }
                    break;
                case ApiPaths.ADMIN_CASHIER_QUICKPAY_FLOW_DONE:
                    if (status.getSucceed() == 1) {
                        // getJSONObject and getString throw JSONException when the key is missing.
                        // The catch below then reports a failed status.
                        JSONObject data = json.getJSONObject("data");
                        orderInfo = ORDER_INFO.fromJson(data.optJSONObject("order_info"));
                        orderId = data.getString("order_id");
                        // flowSign is copied only after order_info and order_id have parsed, so it
                        // names the inputs of the last flow that produced an order.
                        flowSign = actionConfig.getSign();
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_PAY:
                    if (status.getSucceed() == 1) {
                        // paySign is set before the payment block is read, so it is updated even
                        // if parsing that block fails below.
                        paySign = actionConfig.getSign();
                        JSONObject data = json.optJSONObject("data");
                        JSONObject payment = data.optJSONObject("payment");
                        privateData = KoolyunPayment.fromJson(payment.optJSONObject("private_data"));
                        payRecordId = payment.optString("pay_record_id");
                        orderTradeNo = payment.optString("order_trade_no");
                        payStatus = payment.optString("pay_status");
                        errorMessage = payment.optString("error_message");
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_LIST:
                    if (status.getSucceed() == 1) {
                        JSONArray array = json.optJSONArray("data");
                        // The flag set by fetchOrders or loadMoreOrders decides between replacing
                        // and appending.
                        if (actionConfig.isBooleanParams()) {
                            orderList.clear();
                        }
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                StoreOrderBrief item = StoreOrderBrief.fromJson(array.getJSONObject(i));
                                orderList.add(item);
                            }
                        }
                        // Paging totals come from the top-level paginated object, not from data.
                        JSONObject pagination1 = json.optJSONObject("paginated");
                        pagination = ListSummary.fromJson(pagination1);
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_DETAIL:
                    if (status.getSucceed() == 1) {
                        JSONObject data = json.optJSONObject("data");
                        orderData = StoreOrder.fromJson(data.optJSONObject("order_data"));
                        printResult = PRINT_RESULT.fromJson(data.optJSONObject("print_data"));
                    }
                    break;
                // Three paths share this branch. Each success refreshes printResult from
                // data.print_data, and a reply with no data object throws.
                case ApiPaths.ADMIN_CASHIER_QUICKPAY_ORDER_PAY_CONFIRM:
                case ApiPaths.ADMIN_PAYMENT_NOTIFY_PAY:
                case ApiPaths.ADMIN_PAYMENT_PAY_CASH:
                    if (status.getSucceed() == 1) {
                        JSONObject data = json.getJSONObject("data");
                        printResult = PRINT_RESULT.fromJson(data.optJSONObject("print_data"));
                    }
                    break;
            }

            // This is reached only when parsing did not throw. After a JSONException the catch
            // below reports a failed status instead.
            dismissDialog();

            // onResult sees the fields already updated for this url.
            onResult(url, response, status, actionConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + actionConfig.getClassName() + "===" + url + "返回===" + response);
            // The loading dialog is not dismissed on this path.
            onResult(url, response, new ApiResult(0, 0, "", ""), actionConfig);
        }
        // Runs for every reply, parsed or not, after onResult has been called.
        handleSessionError(response);
    }
}
