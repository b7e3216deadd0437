/*
 * Registers a new account and checks whether a mobile number is already bound. signUp posts the
 * account fields and device data, and on success stores the session and user the same way sign-in
 * does. bindMobile posts to user/userbind, and onResponse turns the reply into a count on status,
 * which listeners read to tell the outcomes apart. Both requests show the dialog and can be
 * cancelled through it.
 */
package com.telnotix.component.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.SessionManager;
import com.telnotix.model.UserProfile;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SignUpPresenter extends BasePresenter {

    /**
     * Public so callers can read the count that onResponse writes for user/userbind replies.
     */
    public ApiResult status;
    private UserProfile user;
    private String endpoint;

    public SignUpPresenter(Context context) {
        super(context);
        requestClient.addListener(this);
    }


    /**
     * 注册
     */
    public void signUp(String username, String password, String email, JSONArray fields, String mobile, String code) {
        loadingDialog.show();
        endpoint = "user/signup";
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device.toJson());
            jsonObject.put("token", getSessionId());
            jsonObject.put("name", username);
            jsonObject.put("password", password);
            jsonObject.put("email", email);
            jsonObject.put("mobile", mobile);
            jsonObject.put("invite_code", code);
            jsonObject.put("field", fields.toString());
        } catch (JSONException e) {

        }
        requestClient.sendRequest("https://cloud.example/sites/api/?url=", endpoint, jsonObject.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                requestClient.cancel(endpoint);
            }
        });

    }

    /**
     * 手机号码注册
     */
    public void bindMobile(String mobile) {
        loadingDialog.show();
        endpoint = "user/userbind";
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("device", device.toJson());
            jsonObject.put("type", "mobile");
            jsonObject.put("value", mobile);
            jsonObject.put("token", getSessionId());

        } catch (JSONException e) {

        }
        requestClient.sendRequest("https://cloud.example/sites/api/?url=", endpoint, jsonObject.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                requestClient.cancel(endpoint);
            }
        });

    }


    /**
     * For user/userbind the count means: 1 = already registered, 0 = not registered, 2 = request
     * failed. With {"registered":1} the count is 1, and with a status whose succeed is 0 it is 2.
     * Unlike sign-in, a successful sign-up posts no event and does not clear the photo cache.
     */
    @Override
    public void onResponse(String apiName, String data, ActionConfig actionConfig) {
        super.onResponse(apiName, data, actionConfig);
        try {
            JSONObject rootObject = new JSONObject(data);
            Logger.info("===" + apiName + "返回===" + rootObject.optJSONObject("status"));
            status = ApiResult.fromJson(rootObject.optJSONObject("status"));
            if ("user/signup".equals(apiName)) {
                if (status.getSucceed() == 1) {
                    JSONObject result = rootObject.optJSONObject("data");
                    SessionManager sessionModel = SessionManager.fromJson(result.optJSONObject("session"));
                    user = UserProfile.fromJson(result.optJSONObject("user"));

                    app.setStreetUser(user);

                    PreferenceUtils.putObject(context, "street_userInfo", "userInfo", user);
                    PreferenceUtils.putString(context, "street_userInfo", "uid", sessionModel.getUid());
                    PreferenceUtils.putString(context, "street_userInfo", "sid", sessionModel.getSid());
                    PreferenceUtils.putString(context, "street_userInfo", "local_uid", sessionModel.getUid());
                }
            } else if ("user/userbind".equals(apiName)) {// 新增用户绑定
                if (status.getSucceed() == 1) {
                    JSONObject result = rootObject.optJSONObject("data");
                    // When data is missing, only an error is logged and the count stays at
                    // whatever ApiResult.fromJson set.
                    if (rootObject.optJSONObject("data") == null) {
                        Logger.error("注册信息返回值错误");
                    } else if (result.getInt("registered") == 1) {// 已注册
                        status.setCount(1);
                    } else {
                        status.setCount(0);// 未注册
                    }
                } else {
                    status.setCount(2);
                }
            }
            closeDialog();
            onResult(apiName, data, status, actionConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + apiName + "返回===" + data);
            handleResponseStatus(data);
        }
    }


}
