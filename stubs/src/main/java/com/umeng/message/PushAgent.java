// Stand-in for the Umeng push SDK: only the members this app calls; not the vendor's code.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

/**
 * The push client, one per application (so one per process on a device; a test that brings up a
 * new application gets a new one). There is no push server: the host (a test or a local run)
 * hands messages in with {@link #deliver(UMessage)} and simulates a click on one with
 * {@link #click(UMessage)}. Both call the registered handler on the calling thread, with the
 * application context.
 */
public class PushAgent {

    private static final String TAG = "PushAgent";
    private static final String PREFS = "umeng_stub";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static PushAgent instance;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler clickHandler;
    private boolean notificationOnForeground = true;
    private boolean enabled = true;

    private PushAgent(Context context) {
        this.context = context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (instance == null || instance.context != app) {
            instance = new PushAgent(app);
        }
        return instance;
    }

    /**
     * This device's token: 32 hex digits from a random UUID, made on first use and kept in the
     * "umeng_stub" preferences, so it stays the same across runs.
     */
    public synchronized String getRegistrationId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }

    /** Marks an app start. With no statistics server this only logs. */
    public void onAppStart() {
        Log.d(TAG, "app start: " + context.getPackageName());
    }

    /** Whether a notification-type message should still show while the app is in front. */
    public synchronized void setNotificaitonOnForeground(boolean show) {
        notificationOnForeground = show;
    }

    /** Hands the registration id to callback.onSuccess on the main thread. */
    public void register(final IUmengRegisterCallback callback) {
        final String id = getRegistrationId();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(id);
            }
        });
    }

    /**
     * Turns push off for this process: later {@link #deliver(UMessage)} calls are dropped. The
     * callback's onSuccess runs on the main thread.
     */
    public void disable(final IUmengCallback callback) {
        synchronized (this) {
            enabled = false;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
            }
        });
    }

    public synchronized void setMessageHandler(UmengMessageHandler handler) {
        messageHandler = handler;
    }

    public synchronized void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        clickHandler = handler;
    }

    /**
     * Entry point for the host: a message has arrived. A message whose display_type is "custom"
     * goes to dealWithCustomMessage, any other to handleMessage. Nothing happens when no handler is
     * set or push was disabled.
     */
    public void deliver(UMessage msg) {
        UmengMessageHandler handler;
        boolean showInFront;
        synchronized (this) {
            if (!enabled) {
                Log.d(TAG, "push disabled, dropped " + msg.msg_id);
                return;
            }
            handler = messageHandler;
            showInFront = notificationOnForeground;
        }
        if (handler == null) {
            return;
        }
        if ("custom".equals(msg.display_type)) {
            handler.dealWithCustomMessage(context, msg);
        } else {
            Log.d(TAG, "notification " + msg.msg_id + (showInFront ? "" : " (not shown in front)"));
            handler.handleMessage(context, msg);
        }
    }

    /**
     * Entry point for the host: the user clicked the message. after_open "go_url" calls openUrl,
     * "go_activity" openActivity, "go_custom" dealWithCustomAction, anything else launchApp.
     * Nothing happens when no click handler is set.
     */
    public void click(UMessage msg) {
        UmengNotificationClickHandler handler;
        synchronized (this) {
            handler = clickHandler;
        }
        if (handler == null) {
            return;
        }
        if ("go_url".equals(msg.after_open)) {
            handler.openUrl(context, msg);
        } else if ("go_activity".equals(msg.after_open)) {
            handler.openActivity(context, msg);
        } else if ("go_custom".equals(msg.after_open)) {
            handler.dealWithCustomAction(context, msg);
        } else {
            handler.launchApp(context, msg);
        }
    }
}
