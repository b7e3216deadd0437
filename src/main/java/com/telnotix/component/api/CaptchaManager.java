/*
 * Fetches a captcha image and requests an SMS check code, reporting each reply to listeners
 * through onResult. The status is parsed with ApiResult.fromJsonStringCode instead of fromJson.
 * handleSessionError runs only from the catch block. Only the captcha/image reply changes a field
 * here (imageBase64), and any other reply is just forwarded.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.ListSummary;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class CaptchaManager extends BaseRequestManager {
    public int state = 0;
    public String imageBase64;
    public int codeStatus;
    public ListSummary captchaData;
	/**
	 * Holds the status of the last parsed reply and is replaced on each response.
	 */
	private ApiResult responseStatus;
	/**
	 * Kept in a field so the cancel listener in requestSmsCode cancels the same path that was
	 * sent.
	 */
	private String apiPath;

	public CaptchaManager(Context context) {
        super(context);
        requester.addListener(this);
    }

    /**
     * Shows the dialog but sets no cancel listener; the body carries only the stored token.
     */
    public void requestCaptchaImage() {
        loadingDialog.show();
        String path = "captcha/image";
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());

        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
        } catch (JSONException e) {
        }
        requester.sendRequest(path, object.toString(), config);
    }

    @Override
    public void onResponse(String actionName, String rtnValue, ActionConfig actionConfig) {
        super.onResponse(actionName, rtnValue, actionConfig);
        try {
            JSONObject root = new JSONObject(rtnValue);
            Logger.info("===" + actionName + "返回===" + root.toString());
            responseStatus = ApiResult.fromJsonStringCode(root.optJSONObject("status"));

            switch (actionName) {
	            case "captcha/image":
		            if (responseStatus.getSucceed() == 1) {
				         // Kept as the server's base64 string; nothing in this class decodes it.
				         imageBase64 = root.optJSONObject("data").getString("base64");
		            }
		            break;
                default:
                    break;
            }

            dismissDialog();
            onResult(actionName, rtnValue, responseStatus, actionConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            // Reached when the reply is not JSON or has no data.base64; in the second case
            // handleSessionError can still act on the status.
            handleSessionError(rtnValue);
            Logger.info("===" + actionName + "返回===" + rtnValue);
        }
    }


    /**
     * 发送短信
     *
     * @param shop_mobile
     */
    public void requestSmsCode(String shop_mobile, String captcha) {
        // The reply falls into the default branch, so listeners read the outcome from the status
        // passed to onResult.
        loadingDialog.show();
	    apiPath = "admin/shop/captcha/sms/checkcode";
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());

        JSONObject object = new JSONObject();
        try {
	        object.put("token", getToken());
            object.put("mobile", shop_mobile);
            object.put("captcha", captcha);
        } catch (JSONException e) {
        }
	    requester.sendRequest(apiPath, object.toString(), config);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel(apiPath);
            }
        });
    }

}
