/*
 * Sends the admin account's requests: fetching and updating the profile, signing out, asking for
 * SMS or mail captchas, and binding a mail address or mobile number. Only the profile fetch,
 * update and sign-out show the loading dialog and let cancelling it abort their endpoint. Every
 * response passes through onResponse, which records the status, replaces admin after a successful
 * userinfo or update call, dismisses the dialog and forwards to onResult. Each request method
 * casts the context to Activity, so the manager must be built with one.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.model.ActionConfig;
import com.telnotix.model.ADMIN;
import com.telnotix.model.ApiResult;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class UserManager extends BaseRequestManager{
    /**
     * Profile from the last successful userinfo or update response. It is null until one arrives.
     */
    public ADMIN admin;
    /**
     * Status of the most recent response from any endpoint, overwritten in onResponse.
     */
    private ApiResult status;

    public UserManager(Context context) {
        super(context);

        // Registers this manager so the shared requester delivers responses to onResponse below.
        requester.addListener(this);
    }

    public void requestUserInfo(String tag){
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();
        JSONObject json = new JSONObject();
        // JSON errors here are swallowed silently, and the request goes out regardless.
        try {
            json.put("device",device.toJson());
            json.put("token",getToken());
        } catch (JSONException e) {
        }
        requester.sendRequest("admin/user/userinfo",json.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/userinfo");
            }
        });
    }

public void updateProfile(String nickname,String oldPassword,String newPassword,String fileName,String fileURL){
	ActionConfig actionConfig = new ActionConfig();
	actionConfig.setClassName(((Activity)context).getLocalClassName());
	loadingDialog.show();
	JSONObject json = new JSONObject();
	try {
		json.put("device",device.toJson());
		json.put("token",getToken());
		// An empty or null nickname or password is left out of the body entirely.
		if(!TextUtils.isEmpty(nickname)){
			json.put("nickname",nickname);
		}
		if(!TextUtils.isEmpty(oldPassword)){
			json.put("old_password",oldPassword);
		}
		if(!TextUtils.isEmpty(newPassword)){
			json.put("new_password",newPassword);
		}
	} catch (JSONException e) {
	}
	// With no file URL, the body is sent as plain JSON. Otherwise it goes through upload with a
	// one-element path list, under fileName.
	if(TextUtils.isEmpty(fileURL)){
		requester.sendRequest("admin/user/update",json.toString(), actionConfig);
	}else{
		ArrayList<String> list = new ArrayList<String>();
		list.add(fileURL);
		requester.upload("","admin/user/update",json.toString(),fileName,list);
	}
	// Cancelling the dialog cancels admin/user/update whichever path sent it.
	loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

		@Override
		public void onCancel(DialogInterface dialog) {
			dismissDialog();
			requester.cancel("admin/user/update");
		}
	});
}
    /**
     * Posts device and token. onResponse updates only status for this endpoint.
     */
    public void signOut(String tag) {
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity)context).getLocalClassName());
        loadingDialog.show();
        JSONObject json = new JSONObject();
        try {
            json.put("device",device.toJson());
            json.put("token",getToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/user/signout",json.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/user/signout");
            }
        });
    }

    /**
     * type must be non-null. staff_modify_mail puts value under mail and staff_modify_mobile puts
     * it under mobile; any other type sends only token and type. No dialog is shown.
     */
    public void requestSmsCaptcha(String type,String value) {

        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity)context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
        json.put("token",getToken());
        json.put("type",type);
            if(type.equals("staff_modify_mail")){
                json.put("mail",value);
            }else if(type.equals("staff_modify_mobile")){
                json.put("mobile",value);
            }
        }catch (JSONException e){
        }
        requester.sendRequest("admin/shop/captcha/sms",json.toString(),actionConfig);
    }
    /**
     * Follows the same body rules as requestSmsCaptcha but posts to the mail captcha endpoint.
     */
    public void requestMailCaptcha(String type,String value) {

        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity)context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("token",getToken());
            json.put("type",type);
            if(type.equals("staff_modify_mail")){
                json.put("mail",value);
            }else if(type.equals("staff_modify_mobile")){
                json.put("mobile",value);
            }
        }catch (JSONException e){
        }
        requester.sendRequest("admin/shop/captcha/mail",json.toString(),actionConfig);
    }

/**
 * Maps the captcha type names to bind types: staff_modify_mail becomes email and
 * staff_modify_mobile becomes mobile. Any other type leaves type out of the body. type must be
 * non-null.
 */
public void bindContact(String type,String value,String code){
    ActionConfig actionConfig = new ActionConfig();
    actionConfig.setClassName(((Activity)context).getLocalClassName());
    JSONObject json  = new JSONObject();
    try {
        json.put("token",getToken());
        if(type.equals("staff_modify_mail")){
            json.put("type","email");
        }else if(type.equals("staff_modify_mobile")){
            json.put("type","mobile");
        }
        json.put("value",value);
        json.put("code",code);
    }catch (JSONException e){
    }
    requester.sendRequest("admin/user/bind",json.toString(),actionConfig);
}

    @Override
    public void onResponse(String url, String response, ActionConfig actionConfig) {
        super.onResponse(url, response, actionConfig);
        JSONObject json = null;

        try {
            json = new JSONObject(response);
            Logger.info("===" + url + "返回===" + json.toString());
            // Stored in the field so the latest status outlives this call.
            status = ApiResult.fromJson(json.optJSONObject("status"));
            if("admin/user/userinfo".equals(url)){
                if(status.getSucceed() == 1){
                    admin = ADMIN.fromJson(json.optJSONObject("data"));
                }
            }else if("admin/user/signout".equals(url)){
                // nothing to update after signing out
            }else if("admin/user/update".equals(url)){
                if(status.getSucceed() == 1){
                    admin = ADMIN.fromJson(json.optJSONObject("data"));
                }
            }else if("admin/shop/captcha/sms".equals(url)){
                if(status.getSucceed() == 1){
                    JSONObject     data = json.optJSONObject("data");

                }
            }else if("admin/shop/captcha/mail".equals(url)){
                if(status.getSucceed() == 1){
                   JSONObject data = json.optJSONObject("data");


                }
            }else if("admin/user/bind".equals(url)){
                if(status.getSucceed() == 1){
                    JSONObject data = json.optJSONObject("data");
                }
            }
            // Every endpoint reaches onResult with the parsed status, whether it succeeded or not.
            dismissDialog();
            onResult(url, response, status, actionConfig);


        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + url + "返回===" + response);
            // Session errors are checked here only when the response is not valid JSON.
            handleSessionError(response);
        }
    }
}
