/*
 * Requests order-sales statistics for two date ranges and caches each successful reply as a file
 * under the app's cache directory. Both request methods post to the same path and differ only in a
 * tag held in the config's string param. onResponse uses that tag to choose the cache file name,
 * sets the config's boolean param to true after writing, and then notifies listeners.
 * handleSessionError runs on every reply after parsing.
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

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 * 获取统计数据
 */
public class StatsManager extends BaseRequestManager {
    /**
     * Example: the cache file for "yestodaydata" is <cacheDir>/TelnoTix/cache/<package
     * name>/yestodaydata.dat.
     */
    private String cacheDir;
    /**
     * Shared across writeCache calls, and each call replaces it with a new stream.
     */
    private PrintStream ps = null;
    /**
     * Holds the package name, which forms the last directory level of the cache path.
     */
    private String deviceId;

    public StatsManager(Context context) {
        super(context);
        requester.addListener(this);

        // 获取程序包名
        deviceId = context.getPackageName();

        cacheDir = context.getCacheDir() + "/TelnoTix/cache";
    }


    /**
     * 获取统计数据
     */
    public void requestYesterdaySales(String[] times) {
        // times must hold at least two entries, start_date then end_date; a shorter array throws
        // before anything is sent, because only JSONException is caught.
        String path = "admin/stats/order_sales";
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());

        // This tag routes the reply to the yestodaydata file and must match the check in
        // onResponse exactly.
        config.setStringParams("getYestodaySalesData");

        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("session", SessionManager.getInstance().toJson());
            object.put("start_date", times[0]);
            object.put("end_date", times[1]);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest(path, object.toString(), config);
    }

    /**
     * 获取统计数据
     */
    public void requestBeforeYesterdaySales(String[] times) {
        String path = "admin/stats/order_sales";
        ActionConfig config = new ActionConfig();
        config.setClassName(((Activity) context).getLocalClassName());
        // Only this tag differs from the request above, and it sends the reply to the
        // beforeyestodaydata file.
        config.setStringParams("getBeforeYestodaySalesData");

        JSONObject object = new JSONObject();
        try {
            object.put("device", device.toJson());
            object.put("session", SessionManager.getInstance().toJson());
            object.put("start_date", times[0]);
            object.put("end_date", times[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest(path, object.toString(), config);
    }

    /**
     * 缓存数据
     *
     * @param content
     * @param fileName
     */
    public void writeCache(String content, String fileName) {
        String path = cacheDir + "/" + deviceId;

        File dir = new File(path);
        // Creates the missing directory levels the first time a cache file is written.
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File f = new File(dir + "/" + fileName + ".dat");

        try {
            // FileOutputStream without append truncates, so each write replaces the earlier file
            // of the same name.
            FileOutputStream fos = new FileOutputStream(f);
            ps = new PrintStream(fos);
            ps.print(content);
            ps.close();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException i) {
            i.printStackTrace();
        }
    }

    @Override
    public void onResponse(String actionName, String rtnValue, ActionConfig actionConfig) {
        super.onResponse(actionName, rtnValue, actionConfig);
        try {
            JSONObject root = new JSONObject(rtnValue);
            Logger.info("===" + actionConfig.getClassName() + "===" + actionName + "返回===" + root.toString());

            ApiResult status = ApiResult.fromJson(root.optJSONObject("status"));
            switch (actionName) {
                case "admin/stats/order_sales":
                    if (status.getSucceed() == 1) {
                        // The whole raw reply is cached, not only its data part.
                        if (actionConfig.getStringParams().equals("getYestodaySalesData")) {
                            writeCache(rtnValue, "yestodaydata");
                            // writeCache catches its own I/O errors, so this flag is set whenever
                            // the status succeeded and the tag matched.
                            actionConfig.setBooleanParams(true);
                        } else if (actionConfig.getStringParams().equals("getBeforeYestodaySalesData")) {
                            writeCache(rtnValue, "beforeyestodaydata");
                            actionConfig.setBooleanParams(true);
                        }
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
        // Runs after the try block, so an expired session redirects to login even when parsing
        // failed.
        handleSessionError(rtnValue);
    }

}
