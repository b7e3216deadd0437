/*
 * Asks the server what bonus amount a given number of points is worth and keeps it in bonusAmount;
 * onResponse stores the value or toasts the error, then dismisses the dialog and forwards the
 * reply through onResult.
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

/**
 * 积分使用验证
 */
public class IntegralValidator extends BaseRequestManager {

    /**
     * The bonus value from the last successful validation; optDouble falls back to 0 when the key
     * is missing or not numeric.
     */
    public double bonusAmount = 0;

    public IntegralValidator(Context context) {
        super(context);
        this.requester.addListener(this);
    }

    /**
     * 验证积分
     */
    public void validateIntegral(String integral) {

        // No loading dialog is shown for this request.
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("integral", integral);
            json.put("session", SessionManager.getInstance().toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
            requester.sendRequest("validate/integral", json.toString(), config);
    }

    @Override
    public void onResponse(String url, String json, ActionConfig config) {
        super.onResponse(url, json, config);

        try {
            JSONObject response = new JSONObject(json);
            Logger.info("===" + config.getClassName() + "===" + url + "返回===" + response.toString());

            ApiResult rs = ApiResult.fromJson(response.optJSONObject("status"));

            switch (url) {
                case "validate/integral":
                    if (rs.getSucceed() == 1) {
                        // getJSONObject throws if data is absent, which jumps to the catch, so
                        // onResult is not called for that reply.
                        JSONObject data = response.getJSONObject("data");
                        bonusAmount = data.optDouble("bonus", 0);
                    } else {
                        TelnoTixToast.makeText(context, rs.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

            dismissDialog();
            onResult(url, json, rs, config);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + config.getClassName() + "===" + url + "返回===" + json);
        }

        // Runs even when the reply failed to parse.
        handleSessionError(json);
    }
}
