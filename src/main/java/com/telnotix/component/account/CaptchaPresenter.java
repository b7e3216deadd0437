/*
 * Requests a captcha image and binds a user value with a captcha code, keeping the parsed results
 * in public fields. The request methods post JSON carrying the stored session token. The reply
 * comes back through onResponse, which stores captchaBase64 or bindResult by apiName, notifies
 * listeners and then checks the session status. A second path downloads a background image with
 * xUtils and records its length in preferences. fetchContentLength gets a length with a plain HTTP
 * request on the calling thread.
 */
package com.telnotix.component.account;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.street.InviteStatus;
import com.telnotix.model.street.StreetCaptchaInfo;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CaptchaPresenter extends BasePresenter {


    /**
     * Status of the most recent reply, overwritten by each onResponse.
     */
    private ApiResult status;

    /**
     * Cast to Activity in each request method, so this presenter must be built with an Activity
     * context.
     */
    private Context activityContext;

    public StreetCaptchaInfo captchaInfo = new StreetCaptchaInfo();

    /**
     * Set only by a captcha/image reply whose succeed is 1. Otherwise it keeps its previous value.
     */
    public String captchaBase64;
    /**
     * Set only by a user/userbind reply whose succeed is 1.
     */
    public InviteStatus bindResult;
    public String imageUrl;

    public CaptchaPresenter(Context context) {
        super(context);
        activityContext = context;
        // Every response from this client comes back to onResponse below.
        requestClient.addListener(this);
    }

    /**
     * Shows the dialog without the isShowing check that showDialog has. super.onResponse hides it
     * when the reply arrives.
     */
    public void loadCaptcha() {
        loadingDialog.show();
        String endpoint = "captcha/image";
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) activityContext).getLocalClassName());

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("token", getSessionId());
        } catch (JSONException e) {

        }
        // onResponse switches on apiName using these same endpoint strings, so a change here must
        // be made there too.
        requestClient.sendRequest("https://cloud.example/sites/api/?url=", endpoint, jsonObject.toString(), actionConfig);
    }


    /**
     * No loading dialog is shown for this request, and onResponse's dismiss does nothing when none
     * is showing.
     */
    public void bindUser(String type, String value, String code) {
        String endpoint = "user/userbind";
        ActionConfig actionConfig = new ActionConfig();
        actionConfig.setClassName(((Activity) activityContext).getLocalClassName());
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("token", getSessionId());
            jsonObject.put("type", type);
            jsonObject.put("value", value);
            jsonObject.put("captcha_code", code);
        } catch (JSONException e) {

        }
        requestClient.sendRequest("https://cloud.example/sites/api/?url=", endpoint, jsonObject.toString(), actionConfig);

    }

    /**
     * The order is dismiss, parse, store, notify listeners, then handleResponseStatus. That last
     * step runs even when parsing failed, and in that case it shows the toast. A JSONException,
     * such as a missing base64 key, skips onResult, so listeners hear nothing.
     */
    @Override
    public void onResponse(String apiName, String data, ActionConfig actionConfig) {
        super.onResponse(apiName, data, actionConfig);
        try {
            JSONObject rootObject = new JSONObject(data);
            Logger.info("===" + apiName + "返回===" + rootObject.toString());
            status = ApiResult.fromJson(rootObject.optJSONObject("status"));
            switch (apiName) {
                case "captcha/image":// 获取验证码
                    if (status.getSucceed() == 1) {
                        JSONObject result = rootObject.optJSONObject("data");
                        captchaBase64 = result.getString("base64");

                    }
                    break;
                case "user/userbind":// 绑定用户
                    if (status.getSucceed() == 1) {
                        bindResult = InviteStatus.fromJson(rootObject.optJSONObject("data"));
                    }
                    break;
                default:
                    break;
            }
            onResult(apiName, data, status, actionConfig);

        } catch (JSONException e) {
            e.printStackTrace();
            Logger.info("===" + apiName + "返回qwe===" + data);
        }
        handleResponseStatus(data);
    }


    /**
     * Each message calls downloadBackground with msg.obj as the URL and msg.what as the length to
     * record. The no-argument Handler constructor binds it to the looper of the thread that builds
     * the presenter.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            downloadBackground((String) msg.obj, msg.what);
        }
    };

    /**
     * Saves to a fixed path with auto-rename on. Only a successful download stores the given
     * length under "bitmap_bg_length" in the "config" preferences, so a failed or cancelled one
     * leaves the old value.
     */
    public void downloadBackground(final String url, final int length) {
        RequestParams params = new RequestParams(url);
        params.setAutoRename(true);
        params.setSaveFilePath("sdcard/android/data/com.telnotix.cashier/login_bg.jpg");

        x.http().get(params, new org.xutils.common.Callback.CommonCallback<File>() {
            @Override
            public void onSuccess(File result) {
                PreferenceUtils.putInt(activityContext, "config", "bitmap_bg_length", length);
                Logger.info("===============下载logbg图片成功");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.info("===============下载logbg图片失败=====" + ex.getMessage());
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                Toast.makeText(x.app(), "cancelled", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Does blocking network I/O, so it must not run on Android's main thread. It returns 0 for any
     * response code other than 200, and -1 if a 200 reply has no known Content-Length.
     */
    public int fetchContentLength(String downloadUrl) throws IOException {
        int contentLength = 0;
        URL url = new URL(downloadUrl);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5000);
        conn.setRequestMethod("GET");
        // Asking for identity encoding keeps the server from compressing the body, so
        // Content-Length is the raw file size.
        conn.setRequestProperty("Accept-Encoding", "identity");
        conn.setRequestProperty("Referer", downloadUrl);
        conn.setRequestProperty("Charset", "UTF-8"); // 设置发送到服务器的请求编码
        conn.setRequestProperty("Connection", "Keep-Alive");
        try {
            conn.connect();
            if (conn.getResponseCode() == 200) {
                contentLength = conn.getContentLength();
                Logger.info("图片大小==" + contentLength);
            }
        } finally {
            conn.disconnect();
        }
        return contentLength;
    }


}
