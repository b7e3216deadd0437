/*
 * Sends and then verifies SMS codes for changing a staff mobile number; both requests carry the
 * same body, with the code added on validation. Each call shows the loading dialog, sends through
 * the inherited requester and wires dialog cancellation to cancel that endpoint. onResponse shows
 * a toast for any non-success status, dismisses the dialog, forwards to onResult and then runs the
 * session check.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MobileCaptchaRequest extends BaseRequestManager {

	public MobileCaptchaRequest(Context context) {
		super(context);
		// Attaches this object as a requester listener, which is how replies are expected to reach
		// onResponse.
		requester.addListener(this);
	}

	public void sendMobileCaptcha(String mobile) {
		loadingDialog.show();
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) context).getLocalClassName());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token",  getToken());
			// validateMobileCaptcha sends this same type value alongside the mobile number and the
			// code.
			jsonObject.put("type", "staff_modify_mobile");
			jsonObject.put("mobile", mobile);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/shop/captcha/sms", jsonObject.toString(), config);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				// Cancellation works by endpoint name, so it matches only a request sent to this
				// same path.
				requester.cancel("admin/shop/captcha/sms");
			}
		});
	}

	public void validateMobileCaptcha(String mobile, String code) {
		loadingDialog.show();
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) context).getLocalClassName());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("token",  getToken());
			jsonObject.put("type", "staff_modify_mobile");
			jsonObject.put("mobile", mobile);
			jsonObject.put("code", code);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/shop/captcha/validate/sms", jsonObject.toString(), config);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				requester.cancel("admin/shop/captcha/validate/sms");
			}
		});
	}

	@Override
	public void onResponse(String method, String result, ActionConfig actionConfig) {
		super.onResponse(method, result, actionConfig);
		try {
			JSONObject json = new JSONObject(result);
			Logger.info("===" + actionConfig.getClassName() + "===" + method + "返回===" + json.toString());
			ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
			switch (method) {
			case "admin/shop/captcha/sms":
				// Success is signalled by exactly 1; any other value shows the server's error
				// text.
				if (status.getSucceed() != 1) {
					TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
				}
				break;
			case "admin/shop/captcha/validate/sms":
				if (status.getSucceed() != 1) {
					TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
				}
				break;

			default:
				break;
			}
			dismissDialog();

			onResult(method, result, status, actionConfig);

		} catch (JSONException e) {
			e.printStackTrace();
			Logger.info("===" + actionConfig.getClassName() + "===" + method + "返回===" + result);
		}
		// Runs even when the body fails to parse, after the catch block has logged the raw text.
		handleSessionError(result);
	}
}
