/*
 * Validates a bonus serial number with the server and keeps the returned bonus value and minimum
 * order amount in public fields. validateBonus shows the loading dialog and posts the device,
 * session and serial. On success, onResponse fills bonusValue and minAmount and then notifies
 * listeners. handleSessionError then runs on the raw reply whether or not parsing succeeded.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.SessionManager;
import com.telnotix.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BonusManager extends BaseRequestManager {
    
    /**
     * The defaults 0 and "0.00" hold until a validation succeeds; a failed reply leaves the
     * earlier values in place.
     */
    public double minAmount = 0;
    public String bonusValue = "0.00";
    
    public BonusManager(Context context) {
        super(context);
        requester.addListener(this);
    }
    
    public void validateBonus(String bonusSn) {

        loadingDialog.show();
        
        String path = "admin/bonus/validate";
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        // The serial is kept in the config so listeners can tell which code a reply belongs to.
        config.setStringParams(bonusSn);
        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("session", SessionManager.getInstance().toJson());
            object.put("bonus_sn",bonusSn);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest(path, object.toString(), config);
        
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/bonus/validate");
            }
        });
    }

    @Override
    public void onResponse(String actionName, String rtnValue, ActionConfig actionConfig) {
        super.onResponse(actionName, rtnValue, actionConfig);
        try {
            JSONObject root = new JSONObject(rtnValue);
            Logger.info("===" + actionConfig.getClassName() + "===" + actionName + "返回===" + root.toString());
            ApiResult status = ApiResult.fromJson(root.optJSONObject("status"));

            switch (actionName) {
                case "admin/bonus/validate":
                    if (status.getSucceed() == 1) {
                        // getJSONObject, getString and getDouble throw when data, bonus or
                        // min_amount is missing; the exception skips onResult, so listeners hear
                        // nothing.
                        JSONObject data = root.getJSONObject("data");
                        bonusValue = data.getString("bonus");
                        minAmount = data.getDouble("min_amount");
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    break;
            }

            dismissDialog();
            onResult(actionName, rtnValue, status, actionConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + actionConfig.getClassName() + "===" + actionName + "返回===" + rtnValue);
        }
        // Sits after the try block, so a session-expired reply (error code 100) still triggers the
        // login redirect even when parsing failed.
        handleSessionError(rtnValue);
    }
    
    
}
