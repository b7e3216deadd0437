/*
 * Sends merchant-info, shop-config, captcha, payment-list and device requests through the
 * inherited requester, and handles every reply in one onResponse switch keyed on the endpoint
 * string. Each request method builds a JSON body, tags an ActionConfig with the calling Activity's
 * class name, and sends it. The reply handler parses the status, copies data into the public
 * fields or into preferences, dismisses the loading dialog and then forwards to onResult. The
 * endpoint string serves as the send key, the cancel key and the switch label, so all three uses
 * must stay identical.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.street.COMMONCONFIG;
import com.telnotix.model.MerchantInfo;
import com.telnotix.model.PAYMENT;
import com.telnotix.model.SessionManager;
import com.telnotix.util.DeviceInfoUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantConfigRequest extends BaseRequestManager {
	/**
	 * Filled only by a successful merchant info reply and stays null until then; the background
	 * logo thread reads it after onResponse has returned.
	 */
	public MerchantInfo merchantInfo;
	public COMMONCONFIG shopConfig;
	public String captchaBase64;

	/**
	 * The private "setting" preference file is opened once in the constructor, and its editor is
	 * created up front.
	 */
	public SharedPreferences settings;
	public SharedPreferences.Editor settingsEditor;


	public MerchantConfigRequest(Context context) {
		super(context);
		settings = this.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		settingsEditor = settings.edit();
		// Registers this object as a listener on the requester, which is how replies are expected
		// to reach the onResponse override below.
		requester.addListener(this);

	}

	/**
	 * The dialog flag only controls whether the spinner is shown. The cancel listener is attached
	 * either way, and cancelling aborts the pending request by the same endpoint string it was
	 * sent with.
	 */
	public void requestMerchantInfo(boolean dialog) {
		if (dialog) {
			loadingDialog.show();
		}
		ActionConfig config = new ActionConfig();
		// The cast requires the context to be an Activity; any other Context throws
		// ClassCastException here before anything is sent.
		config.setClassName(((Activity) context).getLocalClassName());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("session", SessionManager.getInstance().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/merchant/info", jsonObject.toString(), config);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				requester.cancel("admin/merchant/info");
			}
		});
	}

	public void requestShopConfig(boolean dialog) {
		if (dialog) {
			loadingDialog.show();
		}
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) context).getLocalClassName());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("session", SessionManager.getInstance().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("shop/config", jsonObject.toString(), config);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				requester.cancel("shop/config");
			}
		});
	}

	/**
	 * Always shows the dialog and sends only the token; the base64 image arrives later in
	 * captchaBase64 through onResponse.
	 */
	public void requestCaptchaImage() {

		loadingDialog.show();
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) context).getLocalClassName());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token",  getToken());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("captcha/image", jsonObject.toString(), config);
	}


	public void requestPaymentList() {
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) context).getLocalClassName());
		// Only the payment list is marked for polling, and it is sent without showing the loading
		// dialog.
		config.setNeedPolling(true);
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			jsonObject.put("session", SessionManager.getInstance().toJson());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("shop/payment", jsonObject.toString(), config);
	}

	public void uploadDeviceInfo() {
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) context).getLocalClassName());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("token", getToken());
			jsonObject.put("device_name", DeviceInfoUtil.getDeviceName());
			jsonObject.put("device_os", DeviceInfoUtil.getDeviceOs());
			jsonObject.put("device_type", DeviceInfoUtil.getDeviceType());
			// The user type is a fixed string. A JSONException in this block is swallowed
			// silently, unlike in the other request builders.
			jsonObject.put("user_type", "merchant");
		} catch (JSONException e) {
		}
		requester.sendRequest("device/setDeviceinfo", jsonObject.toString(), config);
	}

	public void uploadDeviceToken(String deviceToken) {
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) context).getLocalClassName());
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("device", device.toJson());
			// An empty or null token is left out of the body rather than sent as an empty value,
			// so the request still carries the device block.
			if (!TextUtils.isEmpty(deviceToken)) {
				jsonObject.put("device_token", deviceToken);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("device/setDeviceToken", jsonObject.toString(), config);
	}

	@Override
	public void onResponse(String method, String result, ActionConfig actionConfig) {
		// The base handler runs first. After that the body is parsed, the endpoint-specific work
		// is done, the dialog is dismissed and onResult is called, in that order, so onResult sees
		// the fields already updated.
		super.onResponse(method, result, actionConfig);
		try {
			JSONObject json = new JSONObject(result);
			Logger.info("===" + actionConfig.getClassName() + "===" + method + "返回===" + json.toString());
			ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));
			switch (method) {
			case "admin/merchant/info":
				if (status.getSucceed() == 1) {
					merchantInfo = MerchantInfo.fromJson(json.optJSONObject("data"));
					JSONObject jsonObject = new JSONObject();

					jsonObject.put("seller_name", merchantInfo.getSellerName());
					jsonObject.put("id", merchantInfo.getId());
					jsonObject.put("seller_province", merchantInfo.getSellerProvince());
					jsonObject.put("seller_category", merchantInfo.getSellerCategory());
					jsonObject.put("seller_logo", merchantInfo.getSellerLogo());
					jsonObject.put("seller_city", merchantInfo.getSellerCity());
					jsonObject.put("seller_telephone", merchantInfo.getSellerTelephone());
					jsonObject.put("seller_address", merchantInfo.getSellerAddress());
					jsonObject.put("seller_description", merchantInfo.getSellerDescription());
					jsonObject.put("seller_site_url", merchantInfo.getSellerSiteUrl());

					// The numeric id is turned into a string before storing; for example, id 42 is
					// stored as "42".
					PreferenceUtils.putString(context, "config", "store_id", "" + merchantInfo.getId());

					// 店铺 logo 在后台线程中保存
					new Thread() {
						@Override
						public void run() {
							PreferenceUtils.putBitmapDrawable(context, "shopconfig", "printer_shop_logo", merchantInfo.getSellerLogo());
						}
					}.start();

					// Printer header fields are seeded from the merchant only once. The first
					// successful reply writes them and sets printer_has_set to true, so later
					// replies do not overwrite them.
					if (!PreferenceUtils.getBoolean(context, "shopconfig", "printer_has_set", false)) {
						PreferenceUtils.putString(context, "shopconfig", "printer_shop_name", merchantInfo.getSellerName());
						PreferenceUtils.putString(context, "shopconfig", "printer_shop_address", merchantInfo.getSellerAddress());
						PreferenceUtils.putString(context, "shopconfig", "printer_shop_phone", merchantInfo.getSellerTelephone());
						PreferenceUtils.putString(context, "shopconfig", "printer_shop_welcome", merchantInfo.getWelcome());
						PreferenceUtils.putString(context, "shopconfig", "printer_shop_website", merchantInfo.getSellerSiteUrl());
						PreferenceUtils.putString(context, "shopconfig", "printer_shop_qrcode", merchantInfo.getQrcode());
						PreferenceUtils.putBoolean(context, "shopconfig", "printer_has_set", true);
					}

				} else {
					TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
				}
				break;
			case "shop/config":
				if (status.getSucceed() == 1) {
					shopConfig = COMMONCONFIG.fromJson(json.optJSONObject("data"));
					if (shopConfig != null){
						// shop_type is persisted only when the data object parsed to a non-null
						// config.
						PreferenceUtils.putString(context, "config", "shop_type", shopConfig.getShop_type());
					}
				} else {
					TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
				}
				break;
			case "shop/payment":
				if (status.getSucceed() == 1) {
					// A missing or empty payment array still stores an empty list, which replaces
					// any earlier payment_list. A failed status stores nothing and shows no toast.
					JSONArray paymentArray = json.optJSONObject("data").optJSONArray("payment");
					ArrayList<PAYMENT> paymentList = new ArrayList<>();
					if (paymentArray != null && paymentArray.length() > 0) {
						for (int i = 0; i < paymentArray.length(); i++) {
							PAYMENT payment = PAYMENT.fromJson(paymentArray.optJSONObject(i));
							paymentList.add(payment);
						}
					}
					PreferenceUtils.putObject(context, "config", "payment_list", paymentList);
				}
				break;

			case "device/setDeviceToken":
				// Only a status of exactly 0 triggers the toast here, whereas the merchant and
				// shop cases toast on anything other than 1.
				if (status.getSucceed() == 0) {
					TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
				}
				break;
			case "captcha/image":
				if (status.getSucceed() == 1) {
					JSONObject data = json.optJSONObject("data");
					// getString throws if base64 is missing. The outer catch then skips
					// dismissDialog and onResult, leaving only the log line and the session check.
					captchaBase64=data.getString("base64");
				}
				break;


			default:
				break;
			}
			// Runs for every endpoint, including those the switch ignores.
			dismissDialog();

			onResult(method, result, status, actionConfig);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.info("===" + actionConfig.getClassName() + "===" + method + "返回===" + result);
		}
		// Runs after both the success path and the JSON-error path, so session errors are handled
		// even when the body cannot be parsed.
		handleSessionError(result);
	}
}
