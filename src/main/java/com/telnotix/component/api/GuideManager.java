/*
 * Fetches shopping guides matching a keyword into guides, and binds a guide to an order by mobile
 * number, storing the returned guide in guide. Both requests carry the session token and go
 * through the shared requester. onResponse fills the fields, shows a toast, then closes the dialog
 * and hands the reply to onResult.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.Guide;
import com.telnotix.model.SessionManager;
import com.telnotix.util.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 导购员相关api调用
 */

public class GuideManager extends BaseRequestManager {

    /**
     * Replaced by each successful guiding/list reply.
     */
    public List<Guide> guides = new ArrayList<>();
    /**
     * Set from the data of the last successful bind.
     */
    public Guide guide;
    public GuideManager(Context context) {
        super(context);
        requester.addListener(this);
    }

    //获取导购员列表
    public void queryGuides(String keywords) {
        // Only the list request shows the loading dialog; cancelling it cancels the guiding/list
        // request by its URL.
        loadingDialog.show();
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", SessionManager.getInstance().getToken());
            json.put("keywords", keywords);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("guiding/list", json.toString(), config);

        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("guiding/list");
            }

        });
    }

    /**
     * 订单绑定导购员
     */
    public void bindGuide(String guideMobile,String orderId) {
        // Shows no dialog; on success it stores the guide and shows a confirmation toast.
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());

        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("token", SessionManager.getInstance().getToken());
            json.put("guide_mobile", guideMobile);
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requester.sendRequest("guiding/bind_guide", json.toString(), config);
    }

    @Override
    public void onResponse(String url, String json, ActionConfig config) {
        super.onResponse(url, json, config);

        try {
            JSONObject response = new JSONObject(json);
            Logger.info("===" + config.getClassName() + "===" + url + "返回===" + response.toString());

            ApiResult rs = ApiResult.fromJson(response.optJSONObject("status"));

            switch (url) {

                case "guiding/list":
                    if (rs.getSucceed() == 1) {
                        JSONArray array = response.optJSONArray("data");
                        // Cleared before refilling, so an empty or missing data array leaves
                        // guides empty.
                        guides.clear();
                        if (array != null && array.length() > 0) {
                            for (int i = 0, length = array.length(); i < length; i++) {
                                Guide guide = Guide.fromJson(array.getJSONObject(i));
                                guides.add(guide);
                            }
                        }
                    } else {
                        TelnoTixToast.makeText(context, rs.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "guiding/bind_guide":
                    if (rs.getSucceed() == 1) {
                        guide = Guide.fromJson(response.optJSONObject("data"));
                        TelnoTixToast.makeText(context, "绑定成功", Toast.LENGTH_SHORT).show();
                    } else {
                        TelnoTixToast.makeText(context, rs.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }

            // Reached only if parsing threw nothing; onResult then gets the reply whether it
            // succeeded or not.
            dismissDialog();
            onResult(url, json, rs, config);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + config.getClassName() + "===" + url + "返回===" + json);
        }

        // Runs after the try, whether or not the reply parsed.
        handleSessionError(json);
    }
}
