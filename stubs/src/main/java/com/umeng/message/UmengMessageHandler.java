// Stand-in for the Umeng push SDK: only the members this app calls; not the vendor's code.
package com.umeng.message;

import android.content.Context;
import android.util.Log;

import com.umeng.message.entity.UMessage;

/**
 * Receives messages handed to {@link PushAgent#deliver(UMessage)}. The base methods only log;
 * apps override them.
 */
public class UmengMessageHandler {

    private static final String TAG = "UmengMessageHandler";

    /** A notification-type message. */
    public void handleMessage(Context context, UMessage msg) {
        Log.d(TAG, "message " + msg.msg_id + ": " + msg.title);
    }

    /** A message whose display_type is "custom". */
    public void dealWithCustomMessage(Context context, UMessage msg) {
        Log.d(TAG, "custom message " + msg.msg_id + ": " + msg.custom);
    }
}
