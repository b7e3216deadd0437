/*
 * Issues user, merchant-list, order and account-payment requests and keeps the parsed replies in
 * public fields for callers to read. Most request methods show the inherited loading dialog;
 * confirmPayment and notifyPayment do not. Each method builds a JSON body with the session token,
 * tags the call with an ActionConfig and sends it under a path string. The same string selects the
 * branch in onResponse that updates fields before dismissDialog and onResult run. Paged lists
 * start with a reset request and grow with load-more requests, whose page number is derived from
 * how many rows are already held.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.KoolyunPayment;
import com.telnotix.model.ListSummary;
import com.telnotix.model.ORDER_INFO;
import com.telnotix.model.OrderPayment;
import com.telnotix.model.PRINT_RESULT;
import com.telnotix.model.PageInfo;
import com.telnotix.model.PaymentRecord2;
import com.telnotix.model.UserInfo;
import com.telnotix.model.UserProfile;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserApi extends BaseRequestManager {
    /**
     * Merchant user rows gathered across pages; a reset reply clears them and a load-more reply
     * appends to them.
     */
    public ArrayList<UserInfo> merchantUsers = new ArrayList<>();
    /**
     * Pagination summary from the most recent merchant user or order list reply; both lists write
     * it, so it describes whichever reply arrived last.
     */
    public ListSummary paginated;
    /**
     * Rows per page for both paged lists, and also the divisor that turns a held row count into
     * the next page number.
     */
    public static final int PAGE_SIZE = 12;

    /**
     * Results of the latest search only; each successful search reply replaces the whole list.
     */
    public ArrayList<UserInfo> searchResults = new ArrayList<>();
    /**
     * Order rows for a user, paged the same way as merchantUsers.
     */
    public ArrayList<OrderPayment> merchantOrders = new ArrayList<>();

    public UserProfile userInfo = new UserProfile();
    public ORDER_INFO orderInfo = new ORDER_INFO();

    /**
     * These payment fields are written only by onResponse branches and keep their old values when
     * a reply is unsuccessful.
     */
    public String paymentId;
    public String accountId;
    public String orderTradeNo;
    public String tradeNo, tradeChannel;
    public KoolyunPayment privateData = new KoolyunPayment();
    public String payStatus, payRecordId, errorMessage;

    /**
     * Print data from the last successful payConfirm or notify/pay reply.
     */
    public PRINT_RESULT printResult = new PRINT_RESULT();

    public UserApi(Context context) {
        super(context);
        // Registering as listener is what routes every reply for a request sent here into
        // onResponse.
        requester.addListener(this);
    }

    public void loadUserInfo(String userId) {
        loadingDialog.show();

        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This two-argument sendRequest passes no base URL, unlike the calls in DeviceApi.
        requester.sendRequest("admin/user/info", object.toString(), actionConfig);
        // Cancelling the dialog dismisses it and passes the same path string to requester.cancel, so
        // the paths here, below and in onResponse must stay identical.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/info");
            }
        });
    }

    /**
     * Requests page 1 of the merchant user list with actionConfig.setBooleanParams(true); loadMoreMerchantUsers
     * sends setBooleanParams(false) for the same path.
     */
    public void loadMerchantUsers() {
        loadingDialog.show();

        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        actionConfig.setBooleanParams(true);

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            PageInfo pageInfo = new PageInfo();
            pageInfo.setCount(PAGE_SIZE);
            pageInfo.setPage(1);
            object.put("pagination", pageInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/merchant/user/list", object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/merchant/user/list");
            }
        });
    }

    public void loadMoreMerchantUsers() {
        loadingDialog.show();

        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        // false marks the reply as a continuation, so onResponse appends rows instead of clearing
        // them.
        actionConfig.setBooleanParams(false);

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            PageInfo pageInfo = new PageInfo();
            pageInfo.setCount(PAGE_SIZE);
            // The next page comes from the rows held. With 24 rows, 24 / 12 + 1 = 3. With 30 rows,
            // integer division also gives 30 / 12 + 1 = 3.
            pageInfo.setPage(merchantUsers.size() / PAGE_SIZE + 1);
            object.put("pagination", pageInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/merchant/user/list", object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/merchant/user/list");
            }
        });
    }

    public void searchUsers(String keywords) {
        loadingDialog.show();

        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());

        JSONObject object = new JSONObject();
        try {
            // Unlike the other user calls, search also sends the inherited device description.
            object.put("device", device.toJson());
            object.put("token", getToken());
            object.put("keywords", keywords);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/user/search", object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/search");
            }
        });
    }

    public void loadUserOrders(String userId) {
        loadingDialog.show();

        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        // true makes onResponse clear the held orders before adding page 1.
        actionConfig.setBooleanParams(true);

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("user_id", userId);
            PageInfo pageInfo = new PageInfo();
            pageInfo.setCount(PAGE_SIZE);
            pageInfo.setPage(1);
            object.put("pagination", pageInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/user/merchant/order/list", object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/merchant/order/list");
            }
        });
    }

    public void loadMoreUserOrders(String userId) {
        loadingDialog.show();

        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        actionConfig.setBooleanParams(false);

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("user_id", userId);
            PageInfo pageInfo = new PageInfo();
            pageInfo.setCount(PAGE_SIZE);
            // The page number comes from merchantOrders.size(), whatever userId is passed; for
            // example, 12 held orders gives 12 / 12 + 1 = 2.
            pageInfo.setPage(merchantOrders.size() / PAGE_SIZE + 1);
            object.put("pagination", pageInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/user/merchant/order/list", object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/merchant/order/list");
            }
        });
    }

    /**
     * realName is sent under user_name. No onResponse branch matches this path, so the reply only
     * reaches callers as the status passed to onResult.
     */
    public void addUser(String realName, String phone, String birthday, String email) {
        loadingDialog.show();

        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("user_name", realName);
            object.put("mobile", phone);
            object.put("birthday", birthday);
            object.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/user/add", object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/add");
            }
        });
    }


    //充值
    public void depositAccount(String amount, String notes, String paymentId, String tradeChannel, String userId) {
        loadingDialog.show();

        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        // paymentId and amount travel in actionConfig so that, on success, the deposit branch of
        // onResponse can copy them into tradeNo and tradeChannel.
        actionConfig.setStringParams(paymentId);
        actionConfig.setStringParams2(amount);

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("amount", amount);
            object.put("note", notes);
            object.put("payment_id", paymentId);
            // The tradeChannel argument is sent under the account_id key.
            object.put("account_id", tradeChannel);
            object.put("user_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/user/account/deposit", object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/account/deposit");
            }
        });
    }

    /**
     * On success, onResponse fills privateData, payStatus, payRecordId and errorMessage from
     * data.payment.
     */
    public void payByAccount(String paymentId, String accountId) {
        loadingDialog.show();

        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("payment_id", paymentId);
            object.put("account_id", accountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/user/account/pay", object.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/account/pay");
            }
        });
    }

    public void confirmPayment(String paymentRecordId) {
        ActionConfig actionConfig = new ActionConfig();
        // No class name or dialog is set for this call. setNeedPolling(true) is handed to the
        // requester, and the paymentRecordId argument goes out under account_id.
        actionConfig.setNeedPolling(true);

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("device", device.toJson());
            object.put("account_id", paymentRecordId);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/user/account/payConfirm", object.toString(), actionConfig);
    }

    public void notifyPayment(String paymentId, PaymentRecord2 paymentRecord) {
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        // This path shares its reply branch with payConfirm, so both refresh printResult in the
        // same way.
        actionConfig.setNeedPolling(true);

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            object.put("order_trade_no", paymentId);
            // paymentRecord must be non-null, since toJson is called on it while building the
            // body.
            object.put("notify_data", paymentRecord.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("admin/payment/notify/pay", object.toString(), actionConfig);
    }

    @Override
    public void onResponse(String urlPath, String content, ActionConfig actionConfig) {
        super.onResponse(urlPath, content, actionConfig);
        try {
            // A body that is not JSON jumps to the catch block, which skips the field updates,
            // dismissDialog and onResult.
            JSONObject object = new JSONObject(content);
            Logger.info("===" + actionConfig.getClassName() + "===" + urlPath + "返回===" + object.toString());
            ApiResult status = ApiResult.fromJson(object.optJSONObject("status"));

            switch (urlPath) {
                case "admin/user/info": {
                    // Fields change only when succeed equals 1. Any other value leaves the
                    // previous data in place, and onResult still reports the status.
                    if (status.getSucceed() == 1) {
                        userInfo = UserProfile.fromJson(object.optJSONObject("data"));
                    }
                }
                break;

                case "admin/merchant/user/list": {
                    if (status.getSucceed() == 1) {
                        JSONArray array = object.optJSONArray("data");
                        // Held rows are dropped only when isBooleanParams() is true; otherwise the page is
                        // appended, which the load-more page number depends on.
                        if (actionConfig.isBooleanParams()) {
                            merchantUsers.clear();
                        }
                        // A missing or empty data array adds nothing, so a reset reply with no
                        // rows leaves the list empty.
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.optJSONObject(i);
                                UserInfo item = UserInfo.fromJson(json);
                                merchantUsers.add(item);
                            }
                        }
                        paginated = ListSummary.fromJson(object.optJSONObject("paginated"));
                    }
                }
                break;

                case "admin/user/search": {
                    if (status.getSucceed() == 1) {
                        JSONArray array = object.optJSONArray("data");
                        // Search has no paging, so the list is cleared first on every successful
                        // reply.
                        searchResults.clear();
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.optJSONObject(i);
                                UserProfile user = UserProfile.fromJson(json);

                                // This local userInfo shadows the UserProfile field of the same
                                // name, which this branch leaves unchanged. Each profile is copied
                                // field by field into a UserInfo so that search rows share the
                                // merchant list's type.
                                UserInfo userInfo = new UserInfo();
                                userInfo.setUserId(user.getId());
                                userInfo.setUserName(user.getName());
                                userInfo.setMobile(user.getMobilePhone());
                                userInfo.setUserRankName(user.getRankName());
                                userInfo.setIntegral(user.getUserPoints());
                                searchResults.add(userInfo);
                            }
                        }
                    }
                }
                break;

                case "admin/user/merchant/order/list": {
                    if (status.getSucceed() == 1) {
                        JSONArray array = object.optJSONArray("data");
                        // As for merchant users, rows are kept and appended unless isBooleanParams() is true.
                        if (actionConfig.isBooleanParams()) {
                            merchantOrders.clear();
                        }
                        if (array != null && array.length() > 0) {
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject json = array.optJSONObject(i);
                                OrderPayment item = OrderPayment.fromJson(json);
                                merchantOrders.add(item);
                            }
                        }
                        paginated = ListSummary.fromJson(object.optJSONObject("paginated"));
                    }
                }
                break;

                case "admin/user/account/deposit": {//充值
                    if (status.getSucceed() == 1) {

                        // Reads data.order_sn and data.payment. The order number goes into
                        // orderInfo, and the payment's account, payment and trade numbers go into
                        // their own fields.
                        orderInfo.setOrder_sn(object.optJSONObject("data").optString("order_sn"));
                        JSONObject payment = object.optJSONObject("data").optJSONObject("payment");
                        accountId = payment.optString("account_id");
                        paymentId = payment.optString("payment_id");
                        orderTradeNo = payment.optString("order_trade_no");
                        // tradeNo receives the paymentId argument and tradeChannel the amount
                        // argument that depositAccount stored in actionConfig.
                        tradeNo = actionConfig.getStringParams();
                        tradeChannel = actionConfig.getStringParams2();
                    }
                }
                break;

                case "admin/user/account/pay": {
                    if (status.getSucceed() == 1) {
                        JSONObject payment = object.optJSONObject("data").optJSONObject("payment");
                        privateData = KoolyunPayment.fromJson(payment.optJSONObject("private_data"));
                        payStatus = payment.optString("pay_status");
                        payRecordId = payment.optString("pay_record_id");
                        errorMessage = payment.optString("error_message");
                    }
                }
                break;

                // getJSONObject throws when data is absent, and the catch block then skips
                // dismissDialog and onResult.
                case "admin/user/account/payConfirm":
                case "admin/payment/notify/pay": {

                    if (status.getSucceed() == 1) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        JSONObject printObject = jsonObject.optJSONObject("print_data");
                        printResult = PRINT_RESULT.fromJson(printObject);
                    }
                }
                break;

                default:
                    break;
            }

            // Fields are updated before onResult, so a listener that reads them sees this reply's
            // data.
            dismissDialog();
            onResult(urlPath, content, status, actionConfig);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + actionConfig.getClassName() + "===" + urlPath + "返回===" + content);
        }

        // Runs for every reply, whether it parsed or not, after any result has been delivered.
        handleSessionError(content);
    }
}
