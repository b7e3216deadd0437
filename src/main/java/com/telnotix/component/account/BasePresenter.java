/*
 * Presenter base for the account screens, holding a context, the application object, an HTTP
 * requester, a loading dialog and device info taken from stored preferences. Subclasses register
 * themselves on the requester, build JSON requests and parse replies in their own onResponse. They
 * call super.onResponse first so the dialog is dismissed, then hand results to onResult, which
 * passes them on to every registered ApiCallback. getSessionId and handleResponseStatus read and
 * clear the same stored session values that the sign-in and sign-up presenters write.
 */
package com.telnotix.component.account;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;

import com.telnotix.cashier.TelnoTixApplication;
import com.telnotix.cashier.R;
import com.telnotix.component.view.CustomProgressDialog;
import com.telnotix.component.view.TelnoTixToast;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.DEVICE;
import com.telnotix.model.UserProfile;
import com.telnotix.util.DeviceInfoUtil;
import com.telnotix.util.Logger;
import com.telnotix.util.PreferenceUtils;
import com.telnotix.util.ViewEventHelper.ApiCallback;
import com.telnotix.util.ViewEventHelper.ErrorListener;
import com.telnotix.util.ViewEventHelper.HttpRequester;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves both as the requester's callback and as a relay to other callbacks kept in listeners.
 */
public class BasePresenter implements ApiCallback, ErrorListener {

    public Context context;
    public TelnoTixApplication app;

    public HttpRequester requestClient;
    public DEVICE device;
    public String sessionId;
    public CustomProgressDialog loadingDialog;

    /**
     * Callbacks that get every onResult, in the order they were added.
     */
    protected ArrayList<ApiCallback> listeners = new ArrayList<ApiCallback>();


    /**
     * Builds the requester, the dialog and the device before any request method can run, so
     * subclasses may use all three straight after super(context).
     */
    public BasePresenter(Context context) {
        this.context = context;
        // The context's application must be an TelnoTixApplication, or this cast throws.
        app = (TelnoTixApplication) this.context.getApplicationContext();
        requestClient = new HttpRequester();

        loadingDialog = CustomProgressDialog.create(context);
        loadingDialog.setMessage(app.getString(R.string.hold_on));

        // A stored device with any empty udid, client or code has all three fields reset together.
        // With nothing stored, an empty DEVICE is used instead, and it is never persisted here.
        device = (DEVICE) PreferenceUtils.getObject(context, "deviceInfo", "device");
        if (device != null) {
            if (TextUtils.isEmpty(device.getUdid()) || TextUtils.isEmpty(device.getClient()) || TextUtils.isEmpty(device.getCode())) {

                device.setUdid(DeviceInfoUtil.getUdid(context));
                device.setClient("android");
                device.setCode("8031");

            }
        } else device = new DEVICE();

    }


    /**
     * 获取sessionId
     */
    public String getSessionId() {
        // Reads the stored sid again on every call rather than trusting the field, so a sid
        // written or cleared after construction is picked up by the next request.
        sessionId = PreferenceUtils.getString(context, "street_userInfo", "sid");
        return sessionId;
    }


    /**
     * 会话失效时清除本地保存的用户信息
     */
    public void handleResponseStatus(String result) {
        // When the reply's status has succeed other than 1 and error code 100, the stored user
        // profile is replaced by an empty one and uid and sid are blanked, so the next
        // getSessionId returns "". A reply that is not valid JSON shows a centred toast instead.
        try {
            JSONObject rootObject = new JSONObject(result);
            ApiResult status = ApiResult.fromJson(rootObject.optJSONObject("status"));
            if (status.getSucceed() != 1 && status.getErrorCode() == 100) {
                PreferenceUtils.putObject(context, "street_userInfo", "userInfo", new UserProfile());
                PreferenceUtils.putString(context, "street_userInfo", "uid", "");
                PreferenceUtils.putString(context, "street_userInfo", "sid", "");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            TelnoTixToast toast = new TelnoTixToast(context, "数据好像走丢了呢");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

    }


    /**
     * Only dismisses a dialog that is showing and swallows any exception, so calling it several
     * times in a row does nothing after the first dismiss.
     */
    public void closeDialog() {
        Logger.info("===closeDialog===");
        try {
            if (loadingDialog != null) {
                if (loadingDialog.isShowing()) loadingDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The contains check uses equals, so adding the same callback twice keeps one entry and it is
     * notified once.
     */
    public void addListener(ApiCallback listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(ApiCallback listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }


    /**
     * The base response handling only hides the loading dialog. Subclass overrides call this first
     * and then parse the data.
     */
    @Override
    public void onResponse(String apiName, String data, ActionConfig actionConfig) {
        dismissLoading();
    }

    /**
     * The for-each loop runs over the live ArrayList. A listener that adds or removes listeners
     * from inside onResult makes the iterator throw ConcurrentModificationException.
     */
    @Override
    public void onResult(String apiName, String data, ApiResult telnoTixResult, ActionConfig actionConfig) {
        for (ApiCallback listener : listeners) {
            listener.onResult(apiName, data, telnoTixResult, actionConfig);
        }
    }


    /**
     * Unlike a direct loadingDialog.show(), this skips showing when the dialog is already visible.
     */
    public void showDialog() {
        if (loadingDialog != null) {
            if (!loadingDialog.isShowing()) loadingDialog.show();
        }
    }


    public void dismissLoading() {
        closeDialog();
    }

}
