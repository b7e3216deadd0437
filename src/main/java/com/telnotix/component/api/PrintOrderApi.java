/*
 * Asks the server to send an order, identified by its sn, to the print machine, and reports the
 * outcome to listeners. The reply updates no fields. onResponse closes the dialog and passes the
 * parsed status to onResult, or a zeroed failed status if the reply is not JSON, then checks the
 * reply for session errors.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PrintOrderApi extends BaseRequestManager {

    public PrintOrderApi(Context context) {
        super(context);
        requester.addListener(this);
    }

    /**
     * 打印订单
     *
     * @param orderSn 订单sn
     */
    public void printOrder(String orderSn) {
        // The dialog opens through showDialog, and cancellation is wired on loadingDialog below;
        // cancelling closes it and cancels the print request by its fragment.
        showDialog();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("token", getToken());
            json.put("order_sn", orderSn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/cashier/notify/printmachine/print", json.toString(), config);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/cashier/notify/printmachine/print");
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
                // No data is read from a print reply; success or failure is left to the listener's
                // status check.
                case "admin/cashier/notify/printmachine/print":
                    break;
            }
            dismissDialog();
            onResult(urlFragment, response, status, config);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + config.getClassName() + "===" + urlFragment + "返回===" + response);
            // A reply that is not JSON still reaches listeners, as a zeroed failed status.
            onResult(urlFragment, response, new ApiResult(0, 0, "", ""), config);
        }
        handleSessionError(response);
    }
}
