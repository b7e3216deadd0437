// Stand-in for the Umeng push SDK: only the members this app calls; not the vendor's code.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Records message clicks. With no push server to report to, the ids are kept in memory, one entry
 * per call, in call order. One instance per application (so one per process on a device).
 */
public class UTrack {

    private static UTrack instance;

    private final Context context;
    private final List<String> clickedMsgIds = new ArrayList<String>();

    private UTrack(Context context) {
        this.context = context;
    }

    public static synchronized UTrack getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        if (instance == null || instance.context != app) {
            instance = new UTrack(app);
        }
        return instance;
    }

    public synchronized void trackMsgClick(UMessage msg) {
        clickedMsgIds.add(msg.msg_id);
    }

    /** A copy of the ids tracked so far. */
    public synchronized List<String> getTrackedMsgIds() {
        return new ArrayList<String>(clickedMsgIds);
    }
}
