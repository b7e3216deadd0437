/*
 * Sends cashier payment and order requests and copies the parts of each reply that later steps
 * need into public fields such as order, orderInfo, orderId, requestId, printResult and the
 * payment fields. Finishing a cashier order or a quick pay fills order, orderInfo and orderId.
 * Pay, confirm, notify, cash and balance replies fill the payment fields or printResult for
 * receipt printing. Some requests put an input value into ActionConfig, and onResponse copies it
 * into requestId once the server reports success. onResponse dispatches on the URL fragment,
 * updates the fields, closes the dialog, calls onResult and then checks the raw reply for session
 * errors.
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
import com.telnotix.model.ORDERS;
import com.telnotix.model.ORDER_GOODS_LIST;
import com.telnotix.model.ORDER_INFO;
import com.telnotix.model.OrderSummary;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.PaymentRecord2;
import com.telnotix.model.SessionManager;
import com.telnotix.util.Logger;
import com.telnotix.util.PriceUtils;
import com.telnotix.util.database.CheckOrderDao;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderPaymentApi extends BaseRequestManager {
    /**
     * Payment data from the order pay reply; it starts as an empty KoolyunPayment, so it is
     * non-null before any pay call.
     */
    public KoolyunPayment privateData;
    /**
     * Replaced by each successful confirm, notify, cash, balance, order detail or scan-code reply.
     */
    public PRINT_RESULT printResult = new PRINT_RESULT();
    public ORDERS order;
    public ORDER_INFO orderInfo;
    /**
     * Goods of the last order detail reply; replaced only when that reply carries a non-empty
     * goods_items array.
     */
    public ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<>();

    /**
     * Null until a reply that sets them succeeds. orderId comes from flow/done, quickpay and order
     * detail; requestId from flow/done, quickpay and order update; the other four from order pay.
     */
    public String errorMessage, requestId, orderId, orderTradeNo, payRecordId, payStatus;
    /**
     * On a successful flow/done, an OrderSummary of the finished order is stored through this DAO.
     */
    private CheckOrderDao receiptPrinter;

    public OrderPaymentApi(Context context) {
        super(context);
        privateData = new KoolyunPayment();
        receiptPrinter = new CheckOrderDao(context);
        requester.addListener(this);
    }

    /**
     * 收银台完成付款
     */
    public void completeCashierPayment(String orderSn, int integral, String bonusType, String bonusValue) {
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        // The order sn travels in the config so the reply handler can copy it into requestId.
        config.setStringParams(orderSn);

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            // The cashier calls send the shared session object, where the other requests send a
            // token.
            json.put("session", SessionManager.getInstance().toJson());
            json.put("pay_id", orderSn);
            json.put("integral", integral);
            // bonusType chooses the key: exactly BONUS_TYPE_SN sends bonusValue as bonus_sn,
            // anything else sends it as bonus_id, and a null bonusType throws.
            if (bonusType.equals("BONUS_TYPE_SN")) {
                json.put("bonus_sn", bonusValue);
            } else {
                json.put("bonus_id", bonusValue);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/cashier/flow/done", json.toString(), config);
    }

    /**
     * 账单快速买单接口
     */
    public void quickPay(String orderSn, String priceValue) {
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        // As in completeCashierPayment, the sn is kept so a successful reply sets requestId.
        config.setStringParams(orderSn);

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            json.put("pay_id", orderSn);
            json.put("amount", priceValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/order/quickpay", json.toString(), config);
    }

    /**
     * 账单买单接口
     */
    public void pay(String orderId) {
        // No dialog is shown; a successful reply fills orderTradeNo, privateData, payRecordId,
        // payStatus and errorMessage.
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/order/pay", json.toString(), config);
    }

    /**
     * 更新订单支付方式
     */
    public void updateOrderPayment(String orderId, String priceValue) {
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        // The value stored here is the new pay id, passed in as priceValue; a successful reply
        // copies it into requestId.
        config.setStringParams(priceValue);

        JSONObject json = new JSONObject();
        try {
            json.put("session", SessionManager.getInstance().toJson());
            json.put("device", device.toJson());
            json.put("order_id", orderId);
            json.put("pay_id", priceValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/order/update", json.toString(), config);
    }

    /**
     * 现金付款
     */
    public void payByCash(String rdoCode) {
        // showDialog opens the loading dialog that onResponse closes once the reply is handled.
        showDialog();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("record_id", rdoCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/payment/pay/cash", json.toString(), config);
    }

    /**
     * 会员余额付款
     */
    public void payByBalance(String rdoCode) {
        showDialog();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("record_id", rdoCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/payment/pay/balance", json.toString(), config);
    }

    /**
     * Asks whether payment of order rdoCode is confirmed; the reply shares handling with the other
     * confirm and pay replies, and success refills printResult.
     */
    public void confirmPayment(String rdoCode) {
        ActionConfig config = new ActionConfig();
        // Unlike most requests here, this one turns polling on, sets no class name and shows no
        // dialog: CheckPayStateService, a Service, sends it.
        config.setNeedPolling(true);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("order_id", rdoCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/order/payConfirm", json.toString(), config);
    }

    /**
     * 获取账单详情
     */
    public void getOrderDetail(String orderId) {
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/orders/detail", json.toString(), config);
        // Cancelling the dialog closes it and cancels the detail request by its fragment.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/orders/detail");
            }
        });
    }

    /**
     * 订单取消
     */
    public void cancelOrder(String orderId) {
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/orders/cancel", json.toString(), config);
    }

    /**
     * 扫码枪付款
     */
    public void payByScanCode(String rdoCode, String dynamicCode) {
        // No dialog is shown; on success the reply's whole data object becomes printResult.
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("record_id", rdoCode);
            json.put("dynamic_code", dynamicCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/payment/scancode", json.toString(), config);
    }

    /**
     * 上传支付通知
     */
    public void notifyPayment(String recordId, PaymentRecord2 record) {
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        // Polling is on, as for confirmPayment; a successful reply refills printResult.
        config.setNeedPolling(true);
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            // The recordId argument is sent under order_trade_no.
            json.put("order_trade_no", recordId);
            json.put("notify_data", record.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/payment/notify/pay", json.toString(), config);
    }

    @Override
    public void onResponse(String urlFragment, String response, ActionConfig config) {
        super.onResponse(urlFragment, response, config);
        try {
            JSONObject result = new JSONObject(response);
            Logger.info("===" + config.getClassName() + "===" + urlFragment + "返回===" + result.toString());
            ApiResult status = ApiResult.fromJson(result.optJSONObject("status"));
            switch (urlFragment) {
                case "admin/cashier/flow/done":
                    if (status.getSucceed() == 1) {
                        JSONObject data = result.getJSONObject("data");
                        order = ORDERS.fromJson(data);
                        orderInfo = ORDER_INFO.fromJson(data.optJSONObject("order_info"));
                        // The summary is written to the DAO before order_id is read, so a reply
                        // that lacks order_id still stores it and then reaches listeners as a
                        // failure.
                        receiptPrinter.insertOrUpdate(new OrderSummary(orderInfo.getOrder_id(), orderInfo.getOrder_sn(), order.getFormated_add_time(), orderInfo.getOrder_amount(), orderInfo.getDesc(), orderInfo.getVerify_code()));
                        orderId = data.getString("order_id");
                        // requestId takes the order sn that the request kept in the config.
                        requestId = config.getStringParams();
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "admin/order/quickpay":
                    if (status.getSucceed() == 1) {
                        JSONObject data = result.getJSONObject("data");
                        order = ORDERS.fromJson(data);
                        orderInfo = ORDER_INFO.fromJson(data.optJSONObject("order_info"));
                        orderId = data.getString("order_id");
                        requestId = config.getStringParams();
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "admin/order/pay":
                    if (status.getSucceed() == 1) {
                        JSONObject data = result.optJSONObject("data");
                        JSONObject payment = data.optJSONObject("payment");
                        orderTradeNo = payment.optString("order_trade_no");
                        privateData = KoolyunPayment.fromJson(payment.optJSONObject("private_data"));
                        payRecordId = payment.optString("pay_record_id");
                        payStatus = payment.optString("pay_status");
                        errorMessage = payment.optString("error_message");
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "admin/order/update":
                    if (status.getSucceed() == 1) {
                        requestId = config.getStringParams();
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                // These six fragments share one handling: success replaces printResult from
                // data.print_data, while failure keeps the old value and shows no toast.
                case "admin/order/payConfirm":
                case "admin/user/account/payConfirm":
                case "admin/cashier/quickpay/order/payConfirm":
                case "admin/payment/notify/pay":
                case "admin/payment/pay/cash":
                case "admin/payment/pay/balance":
                    if (status.getSucceed() == 1) {
                        JSONObject data = result.getJSONObject("data");
                        printResult = PRINT_RESULT.fromJson(data.optJSONObject("print_data"));
                    }
                    break;
                case "admin/orders/detail":
                    if (status.getSucceed() == 1) {
                        JSONObject data = result.optJSONObject("data");
                        order = ORDERS.fromJson(data);
                        printResult = PRINT_RESULT.fromJson(data.optJSONObject("print_data"));
                        JSONArray goods = data.optJSONArray("goods_items");
                        if (goods != null && goods.length() > 0) {
                            // The list is cleared only when the new reply has goods, so an empty
                            // or missing goods_items leaves the previous goods in place.
                            goodsList.clear();
                            for (int i = 0; i < goods.length(); i++) {
                                ORDER_GOODS_LIST goodsItem = ORDER_GOODS_LIST.fromJson(goods.getJSONObject(i));
                                goodsList.add(goodsItem);
                                // Each item's goods_number is parsed with PriceUtils.parseIntPrice
                                // and added onto whatever goods_num ORDERS.fromJson set; items of
                                // 2 and 3 add 5.
                                order.goods_num += PriceUtils.parseIntPrice(goodsItem.getGoods_number());
                            }
                        }
                        // Appending an empty string turns the numeric order id into the String
                        // field.
                        orderId = order.getOrder_id() + "";
                    }
                    break;
                case "admin/orders/cancel":
                    if (status.getSucceed() == 1) {
                        // A successful cancel shows a fixed confirmation toast; no other success
                        // here shows a toast.
                        TelnoTixToast.makeText(context, "订单取消成功！", Toast.LENGTH_SHORT).show();
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "admin/payment/scancode":
                    if (status.getSucceed() == 1) {
                        JSONObject data = result.getJSONObject("data");
                        // Unlike the confirm replies, scan-code success parses the data object
                        // itself, not its print_data.
                        printResult = PRINT_RESULT.fromJson(data);
                    }
                    break;
            }
            // The dialog is closed before listeners run. After a JSONException the catch reports a
            // failed status, while handleSessionError below still runs.
            dismissDialog();
            onResult(urlFragment, response, status, config);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.error("===" + config.getClassName() + "===" + urlFragment + "返回===" + response);
            onResult(urlFragment, response, new ApiResult(0, 0, "", ""), config);
        }
        // Called after onResult on both the success and the parse-failure path.
        handleSessionError(response);
    }
}
