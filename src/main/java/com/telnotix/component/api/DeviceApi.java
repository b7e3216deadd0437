/*
 * Sends device registration data and the stored app API address to a remote endpoint, then turns
 * each reply into an ApiResult. Both request methods record their path in apiPath, build a JSON
 * body from preferences and device helpers, and hand it to the inherited requester. Replies come
 * back through onResponse because the constructor registers this object as the requester's
 * listener.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;

import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.util.DeviceInfoUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Device registration calls; both go to the fixed cloud base URL passed to requester.sendRequest.
 */
public class DeviceApi extends BaseRequestManager {
	/**
	 * Path of the most recent request; each upload method overwrites it before sending.
	 */
	private String apiPath;

	/**
	 * Status parsed from the last reply that was valid JSON; it keeps its old value when parsing
	 * fails.
	 */
	private ApiResult responseStatus;

	public DeviceApi(Context context) {
		super(context);
		requester.addListener(this);
	}

	public void uploadDeviceInfo(String province, String city) {
		apiPath = "device/setDeviceinfo";

		ActionConfig actionConfig = new ActionConfig();
		// The cast requires context to be an Activity; any other Context throws
		// ClassCastException.
		actionConfig.setClassName(((Activity) context).getLocalClassName());

		JSONObject object = new JSONObject();
		String deviceToken = (String) PreferenceUtils.getObject(context, "deviceInfo", "device_token");
		try {
			object.put("token", getToken());
			object.put("device_name", DeviceInfoUtil.getDeviceName());
			object.put("device_os", DeviceInfoUtil.getDeviceOs());
			object.put("device_type", DeviceInfoUtil.getDeviceType());
			object.put("province", province);
			object.put("city", city);
			object.put("device_token", deviceToken);
			object.put("user_type", "merchant");
		} catch (JSONException e) {

		}
		requester.sendRequest("https://cloud.example/sites/api/?url=", apiPath, object.toString(), actionConfig);
	}

	public void uploadDeviceStreet() {
		apiPath = "device/setDeviceStreet";
		ActionConfig actionConfig = new ActionConfig();
		actionConfig.setClassName(((Activity) context).getLocalClassName());
		JSONObject object = new JSONObject();
		try {
			String api = PreferenceUtils.getString(context, "appApi", "api");
			// The stored API address gets "?url=" appended, the same suffix the send URL ends
			// with.
			object.put("api_url", api + "?url=");
		} catch (JSONException e) {

		}
		requester.sendRequest("https://cloud.example/sites/api/?url=", apiPath, object.toString(), actionConfig);
	}

	@Override
	public void onResponse(String path, String body, ActionConfig config) {
		super.onResponse(path, body, config);
		try {
			JSONObject object = new JSONObject(body);
			Logger.info("===" + path + "返回===" + object.toString());
			responseStatus = ApiResult.fromJson(object.optJSONObject("status"));

			dismissDialog();
			onResult(path, body, responseStatus, config);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.info("===" + path + "返回===" + body);
			// Only a body that is not valid JSON reaches this line, and it goes to
			// handleSessionError unparsed.
			handleSessionError(body); // session出错
		}
	}

}
