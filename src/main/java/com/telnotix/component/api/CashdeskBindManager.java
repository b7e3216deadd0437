/*
 * Binds this cash desk to a customer account and records the API base address the server returns
 * for it. bindDevice posts the device MAC, serial, customer number, device info and session to a
 * fixed bind address passed apart from the path. On success, onResponse stores the returned
 * api_url with "?url=" appended, then notifies listeners and runs handleSessionError.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.SessionManager;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CashdeskBindManager extends BaseRequestManager {
	/**
	 * Stays empty until a bind reply succeeds.
	 */
	private String apiUrl = "";

	public CashdeskBindManager(Context context) {
		super(context);
		requester.addListener(this);
	}

	public String getApiUrl() {
		return apiUrl;
	}

	public void bindDevice(String customer_sn, String device_mac, String device_sn) {
		String path = "cashdesk/device/bind";
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) context).getLocalClassName());
		JSONObject object = new JSONObject();
		try {
			object.put("device_mac", device_mac);
			object.put("device_sn", device_sn);
			object.put("customer_sn", customer_sn);
			object.put("device", device.toJson());
			object.put("session", SessionManager.getInstance().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		String bindApi = "https://cloud.cashier.example/sites/api/?url=";
		// Passes the base address as the first argument, ahead of the path, which the other
		// managers' sendRequest calls do not do.
		requester.sendRequest(bindApi, path, object.toString(), config);
	}

	@Override
	public void onResponse(String actionName, String rtnValue, ActionConfig actionConfig) {
		super.onResponse(actionName, rtnValue, actionConfig);
		try {
			JSONObject root = new JSONObject(rtnValue);
			Logger.info("===" + actionConfig.getClassName() + "===" + actionName + "返回===" + root.toString());
			ApiResult status = ApiResult.fromJson(root.optJSONObject("status"));
			switch (actionName) {
				case "cashdesk/device/bind":
					if (status.getSucceed() == 1) {
						JSONObject data = root.optJSONObject("data");
						String url = data.getString("api_url");
						// Example: an api_url of "X" is stored as "X?url=", the same form as the
						// bind address above.
						apiUrl = url + "?url=";
					} else {
						TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
					}
					break;
			}
			dismissDialog();
			onResult(actionName, rtnValue, status, actionConfig);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.info("===" + actionConfig.getClassName() + "===" + actionName + "返回===" + rtnValue);
		}
		// Runs even when parsing failed, so an expired session still redirects to login.
		handleSessionError(rtnValue);
	}

}
