/*
 * Builds JSON requests for the user account endpoints and hands them to requestClient. Each
 * request carries the session token and a device description. The constructor registers this
 * object as a listener, so replies come back through onResponse. Every request method first stores
 * its endpoint in the shared action field, which the dialog cancel listeners read when the user
 * cancels. onResponse picks a branch by the reply's own action, updates userInfo and the
 * street_userInfo cache, then closes the dialog and forwards the result through onResult.
 */
package com.telnotix.component.account;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.UserProfile;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the account requests (info, password, update, sign-out) and handles their replies in
 * onResponse, where the user is cached both in app and in the "street_userInfo" preferences.
 */
public class UserAccountManager extends BasePresenter {
	
	/**
	 * Each request method overwrites this field, so a cancel listener cancels whichever request
	 * was started last, not necessarily the one that installed it.
	 */
	private String action;
	/**
	 * Status parsed from the latest reply; it is passed to onResult and is reassigned on every
	 * parsed reply.
	 */
	private ApiResult status;
	/**
	 * Only set by a successful user/info reply; a user/update reply leaves both as they were.
	 */
	public String mobilePhone, email;
	/**
	 * Starts as an empty profile but becomes null after a failed user/info or a successful
	 * sign-out, so readers must check for null.
	 */
	public UserProfile userInfo = new UserProfile();

	public UserAccountManager(Context context) {
		super(context);
		requestClient.addListener(this);
	}

	public void requestUserInfo() {
		action = "user/info";
		ActionConfig actionConfig = new ActionConfig();
		// The cast requires the Context given to the constructor to be an Activity; any other
		// Context throws ClassCastException here.
		actionConfig.setClassName(((Activity) context).getLocalClassName());
		JSONObject parmasObject = new JSONObject();
		// A JSONException is swallowed, and the request is still sent with whatever keys were
		// added before the failure.
		try {
			parmasObject.put("token", getSessionId());
			parmasObject.put("device", device.toJson());
		} catch (JSONException e) {
		}
		requestClient.sendRequest("https://cloud.example/sites/api/?url=", action, parmasObject.toString(), actionConfig);

	}

	public void changePassword(String password, String newPassword, String type) {
		// Shown before sending; closeDialog in onResponse dismisses it once a parseable reply
		// arrives.
		loadingDialog.show();

		action = "user/password";
		ActionConfig actionConfig = new ActionConfig();
		actionConfig.setClassName(((Activity) context).getLocalClassName());
		JSONObject parmasObject = new JSONObject();
		try {
			parmasObject.put("token", getSessionId());
			parmasObject.put("device", device.toJson());
			parmasObject.put("password", password);
			parmasObject.put("new_password", newPassword);
			parmasObject.put("type", type);
		} catch (JSONException e) {
		}

		requestClient.sendRequest("https://cloud.example/sites/api/?url=", action, parmasObject.toString(),
				actionConfig);
		
		// On cancel the dialog is dismissed and the request is cancelled by the current value of
		// the action field.
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				requestClient.cancel(action);
			}
		});
		
	}

	public void updateUserInfo(String user_name, String headpathUrl, String headName) {
		action = "user/update";
		ActionConfig actionConfig = new ActionConfig();
		actionConfig.setClassName(((Activity) context).getLocalClassName());
		JSONObject parmasObject = new JSONObject();
		try {
			parmasObject.put("token", getSessionId());
			parmasObject.put("device", device.toJson());
			parmasObject.put("user_name", user_name);
		} catch (JSONException e) {
		}
		
		// An empty headpathUrl means the avatar is unchanged and only user_name is sent; otherwise
		// headpathUrl names the file part (e.g. "avatar_img") and headName is the image file's path.
		if (TextUtils.isEmpty(headpathUrl)) {// 头像没有更改
			requestClient.sendRequest("https://cloud.example/sites/api/?url=", action, parmasObject.toString(),
					actionConfig);
		} else {
			// The upload takes a list of file paths; here it holds only the one avatar path.
			ArrayList<String> cacheArray = new ArrayList<String>();
			cacheArray.add(headName);
			requestClient.upload("https://cloud.example/sites/api/?url=", action,
					parmasObject.toString(), headpathUrl, cacheArray);
		}
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				requestClient.cancel(action);

			}

		});
	}

	public void signOut() {

		action = "user/signout";
		ActionConfig actionConfig = new ActionConfig();
		actionConfig.setClassName(((Activity) context).getLocalClassName());
		JSONObject parmasObject = new JSONObject();
		try {
			parmasObject.put("token", getSessionId());
			parmasObject.put("device", device.toJson());
		} catch (JSONException e) {
		}
		requestClient.sendRequest("https://cloud.example/sites/api/?url=", action, parmasObject.toString(), actionConfig);
		
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				closeDialog();
				requestClient.cancel(action);
				
				
			}
			
		});

	}

	@Override
	public void onResponse(String action, String result,
			ActionConfig actionConfig) {
		// The superclass handles the reply first, and handleResponseStatus at the end runs for
		// every reply, whether or not it parsed.
		super.onResponse(action, result, actionConfig);

		try {
			JSONObject jsonobject = new JSONObject(result);
			Logger.info("===" + action + "返回===" + jsonobject.toString());

			status = ApiResult.fromJson(jsonobject.optJSONObject("status"));

			// The action parameter shadows the field, so each reply is matched to its own endpoint
			// even after a later request has overwritten the field.
			if ("user/info".equals(action)) {// 获取用户信息
				if (status.getSucceed() == 1) {// 成功
					JSONObject data = jsonobject.optJSONObject("data");

					mobilePhone = data.optString("mobile_phone");
					email = data.optString("email");
					userInfo = UserProfile.fromJson(data);
					// 缓存用户信息
					app.setStreetUser(userInfo);
					PreferenceUtils.putObject(context, "street_userInfo",
							"userInfo", userInfo);

				} else {// 失败
					// A failed info lookup is handled like a sign-out: the cached profile is
					// replaced by an empty one, and uid and sid are blanked.
					userInfo = null;

					PreferenceUtils.putObject(context, "street_userInfo",
							"userInfo", new UserProfile());
					PreferenceUtils.putString(context, "street_userInfo",
							"uid", "");
					PreferenceUtils.putString(context, "street_userInfo",
							"sid", "");
				}

			} else if ("user/password".equals(action)) {// 修改密码

			} else if ("user/update".equals(action)) {// 用户信息修改

				if (status.getSucceed() == 1) {// 成功

					JSONObject data = jsonobject.optJSONObject("data");
					userInfo = UserProfile.fromJson(data);
					// 缓存用户信息
					app.setStreetUser(userInfo);
					PreferenceUtils.putObject(context, "street_userInfo",
							"userInfo", userInfo);

				}

			} else if ("user/signout".equals(action)) {// 用户退出

				if (status.getSucceed() == 1) {// 成功

					userInfo = null;
					PreferenceUtils.putObject(context, "street_userInfo",
							"userInfo", new UserProfile());
					PreferenceUtils.putString(context, "street_userInfo",
							"uid", "");
					PreferenceUtils.putString(context, "street_userInfo",
							"sid", "");
				}

			}

			// The dialog closes before listeners get onResult. Both steps are skipped when the
			// body is not valid JSON, in which case only the raw text is logged.
			closeDialog();
			onResult(action, result, status, actionConfig);

		} catch (JSONException e) {
			e.printStackTrace();
			Logger.info("===" + action + "返回===" + result);
		}
		handleResponseStatus(result);
	}

}
