/*
 * Signs a user in and stores the resulting session. signIn shows the dialog, posts the credentials
 * with the current token and lets the user cancel the request through the dialog. On a successful
 * user/signin reply, onResponse clears the profile photo cache, sets the user on the application
 * and stores the user, uid, sid and local_uid. It then posts a login event and passes the reply to
 * listeners. The stored sid is what getSessionId returns for later requests.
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
import com.telnotix.util.ProfilePhotoManager;
import com.telnotix.util.event.ListItem;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class SignInPresenter extends BasePresenter {

    private String endpoint;
    private ApiResult status;
    /**
     * Last user parsed from a successful sign-in.
     */
    private UserProfile streetUser;

    public SignInPresenter(Context context) {
        super(context);
        requestClient.addListener(this);
    }


    /**
     * 登录
     */
    public void signIn(String type, String name, String password) {
        loadingDialog.show();
        endpoint = "user/signin";
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());

        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getSessionId());
            jsonObject.put("type", type);
            jsonObject.put("name", name);
            jsonObject.put("password", password);
        } catch (JSONException e) {

        }
        requestClient.sendRequest("https://cloud.example/sites/api/?url=", endpoint, jsonObject.toString(), actionConfig);
        // Registered after sendRequest, so a very fast reply may arrive before it is set. It is
        // replaced on every signIn call.
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                closeDialog();
                requestClient.cancel(endpoint);
            }
        });

    }


    /**
     * A missing "data" or "session" object on a successful reply leads to a null dereference, not
     * a JSONException, so the catch block does not handle it. Replies from other endpoints fall
     * through the switch and go straight to listeners.
     */
    @Override
    public void onResponse(String apiName, String data, ActionConfig actionConfig) {
        super.onResponse(apiName, data, actionConfig);
        try {
            JSONObject rootObject = new JSONObject(data);
            Logger.info("===" + apiName + "返回===" + rootObject.optJSONObject("status"));
            status = ApiResult.fromJson(rootObject.optJSONObject("status"));
            switch (apiName) {
                case "user/signin"://userName/userPassword登录
                    if (status.getSucceed() == 1) {
                        ProfilePhotoManager.getInstance().clearCache();
                        JSONObject result = rootObject.optJSONObject("data");
                        SessionManager sessionModel = SessionManager.fromJson(result.optJSONObject("session"));
                        streetUser = UserProfile.fromJson(result.optJSONObject("user"));

                        // The application, the preferences and then the event are updated in that
                        // order, so subscribers to USER_LOGIN_SUCCESS already see the new user and
                        // sid.
                        app.setStreetUser(streetUser);

                        PreferenceUtils.putObject(context, "street_userInfo", "userInfo", streetUser);
                        PreferenceUtils.putString(context, "street_userInfo", "uid", sessionModel.getUid());
                        PreferenceUtils.putString(context, "street_userInfo", "sid", sessionModel.getSid());
                        // uid is written twice, under "uid" and under "local_uid".
                        // handleResponseStatus clears only "uid", so "local_uid" keeps its value
                        // after a session ends.
                        PreferenceUtils.putString(context, "street_userInfo", "local_uid", sessionModel.getUid());
                        EventBus.getDefault().post(new ListItem("USER_LOGIN_SUCCESS"));
                    }
                    break;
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
