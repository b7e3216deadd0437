/*
 * Fetches messages when it receives the "VIDEO_TIMER" broadcast and saves each one to the local
 * message store. onReceive starts the request with this receiver as the callback. On the
 * "admin/message" reply, onResult copies the fetched list, turns each item into a PushMessage with
 * status 0 and inserts it through PushMessageDao.
 */
package com.telnotix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.telnotix.component.api.StatsManager2;
import com.telnotix.model.ActionConfig;
import com.telnotix.model.ApiResult;
import com.telnotix.model.PushMessage;
import com.telnotix.model.PushMessage2;
import com.telnotix.util.database.PushMessageDao;
import com.telnotix.util.ViewEventHelper.ApiCallback;

import java.util.ArrayList;

public class AutoReceiver extends BroadcastReceiver implements ApiCallback {
    private static final int DEFAULT_TYPE = 0;
    private Context context;
    private StatsManager2 messageApi;

    /**
     * Replaced by a fresh copy on each message reply, so entries from an earlier reply are not
     * inserted again from here.
     */
    ArrayList<PushMessage2> messages = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // Kept because onResult needs a context later to open the DAO.
        this.context = context;

        if (intent.getAction().equals("VIDEO_TIMER")) {
            // A new StatsManager2 is made for each broadcast, and onResult reads messages from the
            // one most recently stored in messageApi.
            messageApi = new StatsManager2(context);
            messageApi.addListener(this);
            messageApi.requestMessages();
        }

    }

    @Override
    public void onResult(String path, String body, ApiResult status, ActionConfig config) {

        if (path.equals("admin/message")) {

            // The copy keeps this loop apart from later changes to messageApi.messages.
            messages = new ArrayList<>(messageApi.messages);

            PushMessageDao messageDao = new PushMessageDao(context);
            for (int i = 0; i < messages.size(); i++) {
                PushMessage message = new PushMessage();
                message.setMsgId(messages.get(i).getMessageId());
                message.setContent(messages.get(i).getMessage());
                message.setStatus(DEFAULT_TYPE);
                message.setTime(messages.get(i).getTime());
                messageDao.insertMessage(message);
            }

        }
    }
}
