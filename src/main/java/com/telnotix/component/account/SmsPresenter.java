package com.telnotix.component.account;

import android.app.Activity;
import android.content.Context;

import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the cloud to send an SMS code to a customer's mobile (shop/captcha/sms), e.g. before a
 * password change. It is the customer-side counterpart of MobileCaptchaRequest, which does the same
 * for staff on the shop's own API. The reply carries only a status, which goes to the listeners.
 */
public class SmsPresenter extends BasePresenter {

    private ApiResult status;

    public SmsPresenter(Context context) {
        super(context);
        requestClient.addListener(this);
    }

    /**
     * 发送短信验证码
     * @param type   what the code is for, e.g. "user_modify_password"
     * @param mobile the mobile number to send it to
     */
    public void sendSmsCode(String type, String mobile) {
        showDialog();
        String endpoint = "shop/captcha/sms";
        ActionConfig actionConfig = new ActionConfig();
        // The context must be an Activity, or this cast throws.
        actionConfig.setClassName(((Activity) context).getLocalClassName());

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device.toJson());
            jsonObject.put("token", getSessionId());
            jsonObject.put("type", type);
            jsonObject.put("mobile", mobile);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestClient.sendRequest("https://cloud.example/sites/api/?url=", endpoint, jsonObject.toString(), actionConfig);
    }

    @Override
    public void onResponse(String apiName, String data, ActionConfig actionConfig) {
        // super closes the dialog first.
        super.onResponse(apiName, data, actionConfig);
        try {
            JSONObject rootObject = new JSONObject(data);
            Logger.info("===" + apiName + "返回===" + rootObject.toString());
            status = ApiResult.fromJson(rootObject.optJSONObject("status"));
            // Listeners get failed statuses too and show the error themselves.
            onResult(apiName, data, status, actionConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + apiName + "返回===" + data);
        }
        handleResponseStatus(data);
    }
}
