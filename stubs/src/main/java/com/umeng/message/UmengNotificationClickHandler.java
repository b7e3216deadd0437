// Stand-in for the Umeng push SDK: only the members this app calls; not the vendor's code.
package com.umeng.message;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Reacts to a click on a message, as dispatched by {@link PushAgent#click(UMessage)} from the
 * message's after_open. Every start uses FLAG_ACTIVITY_NEW_TASK, since the context passed in is
 * the application context.
 */
public class UmengNotificationClickHandler {

    private static final String TAG = "UmengClickHandler";

    /** after_open "go_url": views msg.url, when set. */
    public void openUrl(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.url)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(msg.url)));
    }

    /** after_open "go_activity": starts the class named by msg.activity in this package, when set. */
    public void openActivity(Context context, UMessage msg) {
        if (TextUtils.isEmpty(msg.activity)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), msg.activity);
        start(context, intent);
    }

    /** Any other after_open: starts the package's launch activity. */
    public void launchApp(Context context, UMessage msg) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            start(context, intent);
        }
    }

    /** after_open "go_custom". The base does nothing more than log. */
    public void dealWithCustomAction(Context context, UMessage msg) {
        Log.d(TAG, "custom action " + msg.msg_id + ": " + msg.custom);
    }

    private static void start(Context context, Intent intent) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "nothing handles " + intent, e);
        }
    }
}
