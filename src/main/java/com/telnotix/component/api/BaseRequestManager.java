/*
 * Serves as the common base for the API managers. It holds the context, the HttpRequester, the
 * device info, the loading dialog and a listener list, and it provides token lookup, session-error
 * handling and listener fan-out. Subclasses register themselves with requester and handle replies
 * in onResponse after calling the base version, which closes the dialog. They finish by calling
 * onResult, which passes the reply to every ApiCallback added with addListener.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnotix.cashier.TelnoTixApplication;
import com.telnotix.cashier.R;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.component.view.LoadingDialog;
import com.telnotix.model.ADMIN;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.DEVICE;
import com.telnotix.model.SessionManager;
import com.telnotix.module.enter.LoginWithCodeActivity;
import com.telnotix.util.DeviceInfoUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.ViewEventHelper.ErrorListener;
import com.telnotix.util.ViewEventHelper.HttpRequester;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequestManager implements ApiCallback, ErrorListener {
	/**
	 * 存储监听器
	 */
	protected ArrayList<ApiCallback> listeners = new ArrayList<ApiCallback>();
	/**
	 * 上下文
	 */
	protected Context context;
	/**
	 * Cast from getApplicationContext, so construction throws ClassCastException unless the
	 * application is a TelnoTixApplication.
	 */
	public TelnoTixApplication app;
	public DEVICE device;
	/**
	 * 请求器
	 */
	public HttpRequester requester;
	public LoadingDialog loadingDialog;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	public BaseRequestManager(Context context) {
		this.context = context;
		requester = new HttpRequester();// 初始化连接框架实例
		app = (TelnoTixApplication)context.getApplicationContext();
		prefs = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		// Device info is read from the "deviceInfo" preferences; if any one of udid, client or
		// code is empty, all three are reset together, and the result is not written back here.
		device = (DEVICE)PreferenceUtils.getObject(context, "deviceInfo", "device");
		if (device != null) {
			if (TextUtils.isEmpty(device.getUdid()) || TextUtils.isEmpty(device.getClient()) || TextUtils.isEmpty(device.getCode())) {
				device.setUdid(DeviceInfoUtil.getUdid(context));
				device.setClient("android");
				device.setCode("8031");
			}
		} else {
			// When nothing is stored, a blank DEVICE is used and none of the three fields is
			// filled.
			device = new DEVICE();
		}
		loadingDialog = LoadingDialog.create(context);
		loadingDialog.setMessageRes(R.string.loading);
	}

	/**
	 * Returns the stored sid, or shop_token when sid is empty; the result may itself be empty.
	 */
	public String getToken() {
		String sid = PreferenceUtils.getString(context, "userInfo","sid");
		if(TextUtils.isEmpty(sid)) {
			sid = PreferenceUtils.getString(context, "userInfo", "shop_token");
		}
		return sid;
	}

	/**
	 * Acts only on failed replies. Error code 100 clears the in-memory session, the stored user,
	 * uid and sid, then opens LoginWithCodeActivity with CLEAR_TOP. Any other failure only shows
	 * its error text, and a reply that cannot be parsed is ignored.
	 */
	public void handleSessionError(String response) {
		try {
			JSONObject root = new JSONObject(response);
			ApiResult status = ApiResult.fromJson(root.optJSONObject("status"));
			if (status.getSucceed() != 1) {
				if (status.getErrorCode() == 100) {
					TelnoTixToast.makeText(context, context.getString(R.string.session_expires_tips), Toast.LENGTH_SHORT).show();
					SessionManager.getInstance().uid = "";
					SessionManager.getInstance().sid = "";
					PreferenceUtils.putObject(context, "userInfo", "userInfo", new ADMIN());
					PreferenceUtils.putString(context, "userInfo", "uid", "");
					PreferenceUtils.putString(context, "userInfo", "sid", "");
					Intent intent = new Intent(context, LoginWithCodeActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// A receiver's context (AutoReceiver's timed check) is not an Activity.
					if (!(context instanceof Activity)) {
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					}
					context.startActivity(intent);
				} else {
					TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when the dialog is absent or already hidden, so a second call after the base
	 * onResponse has no effect; any exception from dismiss is caught and printed.
	 */
	void dismissDialog() {
		Logger.error("===closeDialog===");
		try {
			if (null != loadingDialog && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 增加监听器
	 * @param listener
	 */
	public void addListener(ApiCallback listener) {
		// Skips a listener that is already in the list, so each listener is called at most once
		// per reply.
		if(!listeners.contains(listener))
			listeners.add(listener);
	}

	public void removeListener(ApiCallback listener) {
		listeners.remove(listener);
	}

	public void clearListeners() {
		listeners.clear();
	}

	@Override
	public void onResult(String actionName, String rtnValue, ApiResult status, ActionConfig config) {
		// Calls listeners in the order they were added; this list is separate from the requester's
		// listeners, which subclass constructors register with requester.addListener.
		for (ApiCallback listener : listeners) {
			listener.onResult(actionName, rtnValue, status, config);
		}
	}

	public void showDialog() {
		if((null != loadingDialog) && !loadingDialog.isShowing()) {//判断dialog为null和显示状态
			loadingDialog.show();
		}
	}

	//    请求完成后关闭提示框
	private void onRequestDone() {
		dismissDialog();
	}

	/**
	 * Only closes the dialog; subclasses call this first and parse the reply afterwards.
	 */
	@Override
	public void onResponse(String actionName, String rtnValue, ActionConfig actionConfig) {
		onRequestDone();
	}

}
