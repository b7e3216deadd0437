/*
 * Requests sales, order and visitor statistics plus admin messages, keeps the latest parsed
 * results in public fields, and caches sales and order results through StatisticsDb. Stats
 * requests come in two forms: an interval array with an int tag, sent with device and session, and
 * a start/end pair sent with a token. The tag travels in ActionConfig. In onResponse it picks
 * which cache slot is written and which order_cache preference stamps are updated. Yesterday and
 * day-before figures are not requested here; they are read back from JSON files under the app
 * cache directory. The static instance points at the last manager constructed.
 */
package com.telnotix.component.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.OrderStatistics;
import com.telnotix.model.PageInfo;
import com.telnotix.model.PushMessage2;
import com.telnotix.model.SalesStatistics;
import com.telnotix.model.SessionManager;
import com.telnotix.util.Logger;
import com.telnotix.util.database.StatisticsDb;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatsManager2 extends BaseRequestManager {

    /**
     * Local store for fetched sales and order statistics, written per period according to the
     * request tag.
     */
    private StatisticsDb cache;

    /**
     * Latest parsed results, each replaced wholesale by a successful response from its matching
     * endpoint.
     */
    public OrderStatistics sales = new OrderStatistics();
    public OrderStatistics orders = new OrderStatistics();
    public OrderStatistics visitor = new OrderStatistics();
    /**
     * Filled only by loadYesterdayStats and loadBeforeYesterdayStats from cached files, never by a
     * request in this class.
     */
    public SalesStatistics yesterday = new SalesStatistics();
    public SalesStatistics beforeYesterday = new SalesStatistics();
    /**
     * Messages from the last successful admin/message response; the list is cleared and refilled
     * each time.
     */
    public ArrayList<PushMessage2> messages = new ArrayList<PushMessage2>();

    /**
     * Field initializers run after super(context), so the base class has already set context when
     * this executes.
     */
    private String packageName = context.getPackageName();
    private String cacheRoot;

    public static StatsManager2 instance;

    public StatsManager2(Context context) {
        super(context);
        // Root under the app cache dir. The day files sit one level deeper, in a directory named
        // after the package.
        cacheRoot = context.getCacheDir() + "/TelnoTix/cache";
        // Static handle to the most recently constructed manager; each new instance overwrites it.
        instance = this;

        cache = new StatisticsDb(context);
        requester.addListener(this);
    }

    /**
     * tag picks the cache slot in onResponse: 1 today, 2 yesterday, 3 last week, 4 month. Any
     * other value caches nothing. interval needs at least two entries, with the start at index 0
     * and the end at index 1.
     */
    public void requestSales(String[] interval, int tag) {
        loadingDialog.show();
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        actionConfig.setIntParams(tag);
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            json.put("start_date", interval[0]);
            json.put("end_date", interval[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/stats/sales", json.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/stats/sales");
            }
        });
    }

    /**
     * This overload sends a token instead of device and session and sets no int tag, so whether
     * onResponse caches the result depends on ActionConfig's default.
     */
    public void requestSales(String startDate,String endDate) {
	    loadingDialog.show();
	    ActionConfig actionConfig = new ActionConfig();
	    actionConfig.setClassName(((Activity) context).getLocalClassName());
	    JSONObject json = new JSONObject();
	    try {
		    json.put("token", getToken());
		    json.put("start_date", startDate);
		    json.put("end_date",endDate);
	    } catch (JSONException e) {
		    e.printStackTrace();
	    }
	    requester.sendRequest("admin/stats/sales", json.toString(), actionConfig);
	    loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
		    @Override
		    public void onCancel(DialogInterface dialog) {
			    dismissDialog();
			    requester.cancel("admin/stats/sales");
		    }
	    });
    }

    /**
     * Same request shape as the interval form of requestSales, sent to admin/stats/orders. Here
     * the tag also picks which order_cache preference stamps onResponse writes.
     */
    public void requestOrderStats(String[] interval, int tag) {
        loadingDialog.show();
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        actionConfig.setIntParams(tag);
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            json.put("start_date", interval[0]);
            json.put("end_date", interval[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/stats/orders", json.toString(), actionConfig);
        loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissDialog();
                requester.cancel("admin/stats/orders");
            }
        });
    }


	/**
	 * Token-based counterpart of requestOrderStats. It sets no int tag, so caching follows
	 * ActionConfig's default.
	 */
	public void requestOrderStats(String startDate,String endDate) {
		loadingDialog.show();
		ActionConfig actionConfig = new ActionConfig();
		actionConfig.setClassName(((Activity) context).getLocalClassName());
		JSONObject json = new JSONObject();
		try {
			json.put("token", getToken());
			json.put("start_date", startDate);
			json.put("end_date",endDate);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		requester.sendRequest("admin/stats/orders", json.toString(), actionConfig);
		loadingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
				requester.cancel("admin/stats/orders");
			}
		});
	}
    /**
     * Sent without a loading dialog or cancel listener; a successful result replaces visitor.
     */
    public void requestVisitorStats(String[] interval) {
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) context).getLocalClassName());
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            json.put("start_date", interval[0]);
            json.put("end_date", interval[1]);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/stats/visitor", json.toString(), actionConfig);
    }

    /**
     * Requests the first page of admin messages, 10 per page. On success onResponse replaces
     * messages with the result.
     */
    public void requestMessages() {

        ActionConfig actionConfig = new ActionConfig();
        // Sent from AutoReceiver, whose context is not an Activity.
        actionConfig.setClassName(context.getClass().getSimpleName());
        JSONObject json = new JSONObject();
        try {
            json.put("device", device.toJson());
            json.put("session", SessionManager.getInstance().toJson());
            PageInfo page = new PageInfo();
            page.setCount(10);
            page.setPage(1);
            json.put("pagination", page.toJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        requester.sendRequest("admin/message", json.toString(), actionConfig);
    }

    /**
     * Restores yesterday from the first line of yestodaydata.dat under cacheRoot/packageName. A
     * missing file leaves yesterday unchanged, and read errors are only printed.
     */
    public void loadYesterdayStats() {
        Logger.info("运行");
        InputStream in = null;
        String filename = cacheRoot + "/" + packageName + "/yestodaydata.dat";
        File f = new File(filename);
        if (f.exists()) {
            try {
                in = new FileInputStream(f);
                InputStreamReader inputStreamReader = new InputStreamReader(in,
                        "UTF-8");
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line = reader.readLine();
                parseYesterdayStats(line);
                reader.close();
                inputStreamReader.close();
                in.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Works like loadYesterdayStats, but reads beforeyestodaydata.dat and feeds beforeYesterday.
     */
    public void loadBeforeYesterdayStats() {
        InputStream in = null;
        String filename = cacheRoot + "/" + packageName + "/beforeyestodaydata.dat";
        File f = new File(filename);
        if (f.exists()) {
            try {
                in = new FileInputStream(f);
                InputStreamReader inputStreamReader = new InputStreamReader(in,
                        "UTF-8");
                BufferedReader reader = new BufferedReader(inputStreamReader);
                String line = reader.readLine();
                parseBeforeYesterdayStats(line);
                reader.close();
                inputStreamReader.close();
                in.close();

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Expects one JSON line holding a status object and data; yesterday is replaced only when
     * status succeed is 1. A null line is logged. Any parse error is caught and printed, which
     * keeps the previous value.
     */
    public void parseYesterdayStats(String line) {

        ApiResult status;
        try {
            if (line != null) {
                Logger.info(line.toString());
                JSONObject jsonObject = new JSONObject(line);
                status = ApiResult.fromJson(jsonObject.optJSONObject("status"));
                if (status.getSucceed() == 1) {
                    yesterday = SalesStatistics.fromJson(jsonObject.optJSONObject("data"));
                }
            } else {
                Logger.info("=数据为空=");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Works like parseYesterdayStats but does no logging for a null line; beforeYesterday changes
     * only when succeed is 1.
     */
    public void parseBeforeYesterdayStats(String line) {
        ApiResult status;
        if (line != null) {
            try {
                JSONObject jsonObject = new JSONObject(line);
                status = ApiResult.fromJson(jsonObject.optJSONObject("status"));
                if (status.getSucceed() == 1) {
                    beforeYesterday = SalesStatistics.fromJson(jsonObject.optJSONObject("data"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onResponse(String url, String response, ActionConfig actionConfig) {
        // Base handling runs first; the endpoint switch below then updates this manager's fields
        // and cache.
        super.onResponse(url, response, actionConfig);
        JSONObject json = null;

        try {
            json = new JSONObject(response);
            Logger.info("===" + actionConfig.getClassName() + "===" + url + "返回===" + json.toString());
            ApiResult status = ApiResult.fromJson(json.optJSONObject("status"));

            switch (url) {
                case "admin/stats/sales":
                    if (status.getSucceed() == 1) {
                        sales = OrderStatistics.fromJson(json.optJSONObject("data"));
                        // Type "0" marks this object as sales and type "1" marks orders, because
                        // both kinds are passed to the same cache methods.
                        sales.setType("0");
                        // The tag from the interval overload picks the cache slot. With an unknown
                        // tag, sales is still updated but nothing is cached.
                        switch (actionConfig.getIntParams()) {
                            case 1:
                                cache.saveToday(sales);
                                break;
                            case 2:
                                cache.saveYesterday(sales);
                                break;
                            case 3:
                                cache.saveLastWeek(sales);
                                break;
                            case 4:
                                cache.saveMonth(sales);
                                break;
                        }
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "admin/stats/orders":
                    if (status.getSucceed() == 1) {
                        orders = OrderStatistics.fromJson(json.optJSONObject("data"));
                        orders.setType("1");
						// The date stamps record the day each order slot was last refreshed,
						// formatted as yyyy-MM-dd in the device's default time zone.
						SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
                        switch (actionConfig.getIntParams()) {
                            case 1:
                                cache.saveToday(orders);
								// Today and month also store whole hours since the epoch. For
								// example, a currentTimeMillis of 7,200,000 gives 7,200,000 / 1000
								// / 60 / 60 = 2. commit writes synchronously before handling
								// continues.
								context.getSharedPreferences("order_cache", context.MODE_PRIVATE).edit()
										.putString("order_cache_today",format.format(new Date(System.currentTimeMillis())))
										.putLong("order_cache_today_hour", System.currentTimeMillis()/1000/60/60)
										.commit();
                                break;
                            case 2:
                                cache.saveYesterday(orders);
								context.getSharedPreferences("order_cache", context.MODE_PRIVATE).edit()
										.putString("order_cache_yestoday",format.format(new Date(System.currentTimeMillis()))).commit();
                                break;
                            case 3:
                                // This case writes both the current sales object and orders to the
                                // last-week slot before stamping the date.
                                cache.saveLastWeek(sales);
                                cache.saveLastWeek(orders);
								context.getSharedPreferences("order_cache", context.MODE_PRIVATE).edit()
										.putString("order_cache_lastweek",format.format(new Date(System.currentTimeMillis()))).commit();
                                break;
                            case 4:
                                cache.saveMonth(orders);
								context.getSharedPreferences("order_cache", context.MODE_PRIVATE).edit()
										.putString("order_cache_month",format.format(new Date(System.currentTimeMillis())))
										.putLong("order_cache_month_hour",System.currentTimeMillis()/1000/60/60).commit();
                                break;
                        }
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "admin/stats/visitor":
                    if (status.getSucceed() == 1) {
                        // Unlike sales and orders, visitor statistics are kept only in memory and
                        // get no type and no cache write.
                        visitor = OrderStatistics.fromJson(json.optJSONObject("data"));
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "admin/message":

                    if (status.getSucceed() == 1) {
                        JSONArray dataArray = json.optJSONArray("data");
                        // Cleared on every success, so an empty or missing data array leaves no
                        // messages.
                        messages.clear();
                        if (dataArray != null && dataArray.length() > 0) {
                            for (int i = 0; i < dataArray.length(); i++) {
                                messages.add(PushMessage2.fromJson(dataArray.optJSONObject(i)));
                            }
                        }
                    } else {
                        TelnoTixToast.makeText(context, status.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
            // Reached for both success and error status. A body that isn't JSON skips this and is
            // logged raw instead.
            dismissDialog();
            onResult(url, response, status, actionConfig);
        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + actionConfig.getClassName() + "===" + url + "返回===" + response);
        }
        // Runs for every response, parsed or not.
        handleSessionError(response);

    }
}
