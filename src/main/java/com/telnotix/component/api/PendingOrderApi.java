/*
 * Creates, deletes and pages through pending (held) cashier orders on the server, keeping the
 * loaded list in pendingOrders. loadPendingOrders asks for page 1 and flags the config so the
 * reply clears the list. loadMorePendingOrders works out the next page from the list size, and its
 * reply is appended. Create and delete replies change no fields here and reach listeners only
 * through onResult. Each request shows the loading dialog, and cancelling the dialog cancels that
 * request by its URL fragment.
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
import com.telnotix.model.PageInfo;
import com.telnotix.model.PendingOrder;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PendingOrderApi extends BaseRequestManager {
    /**
     * Page size for both list requests; the next-page arithmetic in loadMorePendingOrders assumes
     * each full page holds this many.
     */
    public static final int PAGE_SIZE = 12;
    public ArrayList<PendingOrder> pendingOrders = new ArrayList<>();
    /**
     * Null until a list reply succeeds, then parsed from the reply's paginated object.
     */
    public ListSummary pagination;

    public PendingOrderApi(Context context) {
        super(context);
        requester.addListener(this);
    }

    /**
     * 创建挂单
     */
    public void createPendingOrder(String recId) {
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("rec_id", recId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/cashier/pendorder/create", json.toString(), config);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/cashier/pendorder/create");
            }
        });
    }

    /**
     * 删除挂单
     *
     * @param orderId 挂单id
     */
    public void deletePendingOrder(String orderId) {
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        // The id is kept in the config, which reaches listeners through onResult along with the
        // reply.
        config.setStringIdParams(orderId);

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("pendorder_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/cashier/pendorder/delete", json.toString(), config);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/cashier/pendorder/delete");
            }
        });
    }

    /**
     * 获取挂单列表
     */
    public void loadPendingOrders() {
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        // true makes the reply clear pendingOrders before adding its items.
        config.setBooleanParams(true);

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            PageInfo pageInfo = new PageInfo();
            pageInfo.setCount(PAGE_SIZE);
            pageInfo.setPage(1);
            json.put("pagination", pageInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/cashier/pendorder/list", json.toString(), config);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/cashier/pendorder/list");
            }
        });
    }

    /**
     * 加载更多挂单
     */
    public void loadMorePendingOrders() {
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        // false makes the reply append to pendingOrders.
        config.setBooleanParams(false);

        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            // Only the load-more request sends seller_id, read from the app's admin user.
            json.put("seller_id", app.getAdminUser().getSeller_id());
            PageInfo pageInfo = new PageInfo();
            // With 24 orders held, 24 / 12 + 1 asks for page 3; with none held it asks for page 1.
            pageInfo.setPage(pendingOrders.size() / PAGE_SIZE + 1);
            pageInfo.setCount(PAGE_SIZE);
            json.put("pagination", pageInfo.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/cashier/pendorder/list", json.toString(), config);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/cashier/pendorder/list");
            }
        });
    }

    @Override
    public void onResponse(String urlFragment, String response, ActionConfig config) {
        super.onResponse(urlFragment, response, config);
        try {
            JSONObject result = new JSONObject(response);
            Logger.info("===" + config.getClassName() + "===" + urlFragment + "返回===" + result.toString());
            ApiResult status = ApiResult.fromJson(result.optJSONObject("status"));
            switch (urlFragment) {
                // Create and delete need no parsing; their status still goes to onResult below.
                case "admin/cashier/pendorder/create":
                    break;
                case "admin/cashier/pendorder/delete":
                    break;
                case "admin/cashier/pendorder/list":
                    if (status.getSucceed() == 1) {
                        if (config.isBooleanParams()) pendingOrders.clear();
                        JSONArray data = result.optJSONArray("data");
                        if (data != null && data.length() > 0) {
                            for (int i = 0; i < data.length(); i++) {
                                PendingOrder pendingOrder = PendingOrder.fromJson(data.getJSONObject(i));
                                pendingOrders.add(pendingOrder);
                            }
                        }
                        pagination = ListSummary.fromJson(result.optJSONObject("paginated"));
                    } else {
                        // A failed list reply leaves pendingOrders and pagination unchanged and
                        // shows the server's error text.
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            dismissDialog();
            onResult(urlFragment, response, status, config);
        } catch (JSONException e) {
            // A reply that fails to parse is only logged here; unlike the other request classes,
            // no onResult follows.
            e.printStackTrace();
            Logger.info("===" + config.getClassName() + "===" + urlFragment + "返回===" + response);
        }
        // Runs whether or not parsing succeeded.
        handleSessionError(response);
    }
}
