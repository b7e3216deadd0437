/*
 * Checks pickup codes in two steps against a single endpoint: checkVerifyCode sends only the code,
 * and checkOrder sends the code together with an order id. Both requests share the endpoint name,
 * so a string tag on the ActionConfig, either preCheckOrder or checkOrder, is what lets onResponse
 * tell the replies apart. A successful pre-check stores the returned order id in orderId, which a
 * caller can then pass into checkOrder. The reply to the final check goes to onResult without any
 * handling here.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ListSummary;
import com.telnotix.model.ORDERS;
import com.telnotix.model.ORDER_GOODS_LIST;
import com.telnotix.model.ORDER_INFO;
import com.telnotix.model.SessionManager;
import com.telnotix.model.UserProfile;
import com.telnotix.util.Logger;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderCheckRequest extends BaseRequestManager {

	public OrderCheckRequest(Context context) {
		super(context);
		requester.addListener(this);
	}

	/**
	 * Set from a successful pre-check reply; a failed pre-check leaves the previous value in
	 * place.
	 */
	public String orderId;
	public ORDER_INFO orderInfo;
	/**
	 * Starts out empty, while the other public holders below start as null.
	 */
	public ArrayList<ORDER_GOODS_LIST> goodsList = new ArrayList<>();
	public UserProfile user;
	public ORDERS orders;
	public ListSummary shipping;


	/**
	 * 核实取货码的合法性
	 */
	public void checkVerifyCode(String verifyCode) {
		loadingDialog.show();
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) context).getLocalClassName());
		// This tag is the only thing that distinguishes a pre-check reply from a final-check
		// reply, since both use admin/order/check.
		config.setStringParams("preCheckOrder");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", SessionManager.getInstance().toJson());
			jsonObject.put("device", device.toJson());
			jsonObject.put("verify_code", verifyCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/order/check", jsonObject.toString(), config);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				// Both calls share the endpoint name, so cancelling either dialog cancels by that
				// shared name.
				requester.cancel("admin/order/check");
			}
		});
	}

	/**
	 * 提交取货码与订单号
	 */
	public void checkOrder(String verifyCode,String orderId) {
		loadingDialog.show();
		ActionConfig config = new ActionConfig();
		config.setClassName(((Activity) context).getLocalClassName());

		config.setStringParams("checkOrder");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("session", SessionManager.getInstance().toJson());
			jsonObject.put("device", device.toJson());
			jsonObject.put("verify_code", verifyCode);
			jsonObject.put("order_id", orderId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/order/check", jsonObject.toString(), config);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				requester.cancel("admin/order/check");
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
			case "admin/order/check":
				// Only the pre-check reply is inspected here. A checkOrder reply, whether it
				// succeeds or fails, shows no toast and is left to onResult.
				if (actionConfig.getStringParams().equals("preCheckOrder")){
					if (status.getSucceed() == 1) {
						JSONObject data = json.optJSONObject("data");
						// getString throws when order_id is absent, which jumps to the catch block
						// and skips dismissDialog and onResult.
						orderId=data.getString("order_id");
					}else{
						TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
					}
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
		// Session errors are checked last, on both the parsed path and the unparsed path.
		handleSessionError(result);
	}
}
