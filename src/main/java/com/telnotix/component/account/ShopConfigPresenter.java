/*
 * Loads the shop configuration from a server base URL chosen by the caller. loadConfig shows the
 * dialog, posts the device JSON and installs a cancel listener that aborts the request. onResponse
 * parses the status, keeps the config on success and passes the reply to listeners.
 */
package com.telnotix.component.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.street.COMMONCONFIG;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopConfigPresenter extends BasePresenter {

    private ApiResult status;
    private String endpoint;
    /**
     * Null until a shop/config reply with succeed equal to 1 arrives. After that it holds the
     * latest such config.
     */
    public COMMONCONFIG config;

    public ShopConfigPresenter(Context context) {
        super(context);
        requestClient.addListener(this);
    }
    /**
     * The caller gives the base only, and "?url=" is appended. A base ending in /api becomes
     * /api?url= before the requester adds the endpoint.
     */
    public void loadConfig(String url) {
        loadingDialog.show();
        endpoint = "shop/config";
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("device", device.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestClient.sendRequest(url +"?url=", endpoint, jsonObject.toString(), actionConfig);
        // Set after the request is sent and replaced on each call. Cancelling the dialog, for
        // example with back, closes it and cancels the request by the endpoint field's current
        // value.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                requestClient.cancel(endpoint);
            }
        });

    }


    @Override
    public void onResponse(String apiName, String data, ActionConfig actionConfig) {
        super.onResponse(apiName, data, actionConfig);
        try {
            JSONObject rootObject = new JSONObject(data);
            Logger.info("===" + apiName + "返回===" + rootObject.toString());
            status = ApiResult.fromJson(rootObject.optJSONObject("status"));
            // The apiName check keeps replies from other endpoints on this requester from
            // overwriting config.
            if ("shop/config".equals(apiName) && status.getSucceed() == 1) {
                JSONObject object = rootObject.optJSONObject("data");
                config = COMMONCONFIG.fromJson(object);
            }
            closeDialog();
            onResult(apiName, data, status, actionConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            // A toast appears only when the reply is not valid JSON. In that case onResult is
            // skipped and listeners get no reply.
            Toast.makeText(context, "添加失败", Toast.LENGTH_LONG).show();
            Logger.info("===" + apiName + "返回===" + data);
        }
    }


}
