/*
 * Drives the forgotten-password flow through three requests: asking for a reset, checking the code
 * that was sent, and setting the new password. Each builds JSON with the stored session token and
 * posts it through the shared requester. onResponse parses only the status and passes every reply
 * to listeners, which tell the steps apart by apiName. The code sends the steps in the order they
 * appear, but nothing here enforces that order.
 */
package com.telnotix.component.account;

import android.app.Activity;
import android.content.Context;

import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordPresenter extends BasePresenter {

    /**
     * Status of the latest reply.
     */
    private ApiResult status;
    /**
     * Each request overwrites this, so it names only the most recent request.
     */
    private String endpoint;
    private Context context2;

    public ForgotPasswordPresenter(Context context) {
        super(context);
        context2 = context;
        requestClient.addListener(this);
    }


    /**
     * 找回密码
     */
    public void requestForgotPassword(String type, String value, String code) {
        endpoint = "user/forget_password";
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getSessionId());
            jsonObject.put("type", type);
            jsonObject.put("value", value);
            jsonObject.put("captcha_code", code);
        } catch (JSONException e) {

        }

        requestClient.sendRequest("https://cloud.example/sites/api/?url=", endpoint, jsonObject.toString(), actionConfig);
    }

    /**
     * 验证码验证
     */
    public void validateForgotPassword(String type, String value, String code) {
        endpoint = "validate/forget_password";
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device.toJson());
            jsonObject.put("token", getSessionId());
            jsonObject.put("type", type);
            jsonObject.put("value", value);
            jsonObject.put("code", code);
        } catch (JSONException e) {

        }

        requestClient.sendRequest("https://cloud.example/sites/api/?url=", endpoint, jsonObject.toString(), actionConfig);
    }

    /**
     * 重新设置密码
     */
    public void resetPassword(String type, String value, String password) {
        endpoint = "user/reset_password";
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device.toJson());
            jsonObject.put("token", getSessionId());
            jsonObject.put("type", type);
            jsonObject.put("value", value);
            jsonObject.put("password", password);
        } catch (JSONException e) {

        }

        requestClient.sendRequest("https://cloud.example/sites/api/?url=", endpoint, jsonObject.toString(), actionConfig);
    }

    /**
     * Does not branch on apiName, so every endpoint is treated alike. handleResponseStatus runs
     * only when the data is not valid JSON, so a session-expired status inside valid JSON does not
     * clear stored credentials here.
     */
    @Override
    public void onResponse(String apiName, String data, ActionConfig actionConfig) {
        super.onResponse(apiName, data, actionConfig);
        try {
            JSONObject rootObject = new JSONObject(data);
            Logger.info("===" + apiName + "返回===" + rootObject.toString());
            status = ApiResult.fromJson(rootObject.optJSONObject("status"));
            // super.onResponse has already closed the dialog. Closing again does nothing, because
            // closeDialog checks isShowing first.
            closeDialog();
            onResult(apiName, data, status, actionConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + apiName + "返回===" + data);
            handleResponseStatus(data);
        }
    }

}
